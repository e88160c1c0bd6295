package unnamed

import android.app.Activity

/** The browser window's activity, as the window's dependency graph hands it to those who start others. */
class ActivityHolder(@JvmField val activity: Activity)
