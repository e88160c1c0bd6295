package unnamed

import android.webkit.WebView

/** The WebView a tab made for itself (TabJob kind 11), while the tab has one. */
class WebViewHandle(val tabId: Int, private val webView: WebView) {
    fun view(): WebView = webView
}
