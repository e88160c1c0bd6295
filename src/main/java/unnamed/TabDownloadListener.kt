/*
 * Hands each download that a tab's WebView starts to that tab's window, with all its details
 * packed into one DownloadRequest2.
 */
package unnamed

import android.webkit.DownloadListener

/** A page's download goes to the tab's window. */
class TabDownloadListener(private val tab: WebTabController) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        // The fields go on as the WebView gave them, nulls included.
        tab.callbacks.onDownloadStart(tab, DownloadRequest2(url, userAgent, contentDisposition, mimeType, contentLength))
    }
}
