package unnamed

import android.webkit.WebView

/** Told when the finished page has been drawn: the client reports the page's URL on pageEvents. */
class VisualStateCallback(private val client: BrowserWebViewClient) : WebView.VisualStateCallback() {
    override fun onComplete(requestId: Long) {
        client.pageEvents.tryEmit(client.pageUrl)
    }
}
