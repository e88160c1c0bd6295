package unnamed

import androidx.webkit.WebViewFeature

/**
 * A value worked out once (BrowserWebViewClient keeps it in a lazy). Kind 14: whether WebView can
 * add scripts that run at document start; without it the page scripts run when a page commits.
 */
class IdSource(private val kind: Byte) : () -> Any {
    override fun invoke(): Any = when (kind.toInt()) {
        14 -> WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}
