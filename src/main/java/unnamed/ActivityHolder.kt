package unnamed

import android.app.Activity

/**
 * The browser window's activity, as the window's dependency graph hands it to those who start
 * others (ActivityProviderFactory 1, with the app's logger).
 */
class ActivityHolder(@JvmField val activity: Activity, @JvmField val logger: Logger2)
