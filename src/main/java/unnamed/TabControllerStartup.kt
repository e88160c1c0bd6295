package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1, for as long as the tab list lives: whenever the tabs change, every tab but the current one
 * that has a WebView is paused and drops to LOW, so tabs opened in the background stop running.
 */
class TabControllerStartup(
    private val controller: TabController,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.tabFlow.collect { tabs ->
            for (tab in tabs) {
                if (tab === controller.currentTab) {
                    continue
                }
                val webView = tab.getWebView() ?: continue
                tab.priority = TabPriority.LOW
                webView.onPause()
                webView.settings.offscreenPreRaster = false
            }
        }
    }
}
