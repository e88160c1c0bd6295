package unnamed

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 14: waits until the tab has made its WebView (its loadJob), and gives it. */
class AcquireWebView(
    private val tab: WebTabController,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> WebView {
    override suspend fun invoke(scope: CoroutineScope): WebView {
        tab.loadJob.join()
        return requireNotNull(tab.getWebView()) { "Tab ${tab.tabId} has no WebView" }
    }
}
