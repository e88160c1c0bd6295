package unnamed

import android.webkit.WebView

/**
 * Runs shortly after the page was zoomed: the new scale becomes the reference, and the page's text
 * is reflowed to the zoomed width. Another reflow can be scheduled once this one has run.
 */
class ScaleCallback(private val client: BrowserWebViewClient, private val newScale: Float, private val view: WebView) :
    Runnable {
    override fun run() {
        client.initialScale = newScale
        view.evaluateJavascript(client.textReflow.provideJs()) { client.zoomScheduled = false }
    }
}
