package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The intents of the browser's home-screen web apps. */
object FlowUtils {
    /**
     * Opens [url] in its own WebAppActivity task, whose label is [title] and colour [themeColor]
     * (WebAppActivity reads the NAME and THEME_COLOR extras).
     */
    @JvmStatic
    fun createLaunchIntent(context: Context, url: String, title: String, themeColor: Int?): Intent {
        // Named, not referenced: the web app window is the browser window's subclass.
        val intent = Intent().setClassName(context, "com.zenveria.app.WebAppActivity")
            .setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse(url))
            .putExtra("com.zenveria.app.webapp.NAME", title)
        if (themeColor != null) intent.putExtra("com.zenveria.app.webapp.THEME_COLOR", themeColor)
        return intent
    }
}
