package unnamed

import android.app.Application

/**
 * The text of the address bar (DualFactory 16): a web page shows its address; the browser's own
 * pages and a window without a page show the typed text while loading, else nothing.
 */
class AddressFormatter(
    val settings: BrowserSettings,
    val application: Application,
) {
    fun format(text: String, url: String?, loading: Boolean): String =
        if (url == null || UrlChecks.isInternalUrl(url)) (if (loading) text else "") else url
}
