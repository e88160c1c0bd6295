package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.webkit.WebViewFeature

/**
 * A value worked out once (BrowserWebViewClient keeps it in a lazy). Kind 14: whether WebView can
 * add scripts that run at document start; without it the page scripts run when a page commits.
 * Kind 0: the reader's text size to start from (ReaderContent's rememberSaveable), as an index into
 * ReaderScreens.FONT_SIZES: 1, the page's own size (100%).
 */
class IdSource(private val kind: Byte) : () -> Any {
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> mutableIntStateOf(1)
        14 -> WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}
