package unnamed

import android.app.Activity
import java.util.regex.Pattern

/** Opens links in other apps from the browser's activity. */
class ExternalAppLauncher(@JvmField val activity: Activity) {
    companion object {
        /** A web link (http or https): it leaves the browser only for an app that names its host. */
        @JvmField
        val URL_PATTERN: Pattern = Pattern.compile("^https?://.+", Pattern.CASE_INSENSITIVE)
    }
}
