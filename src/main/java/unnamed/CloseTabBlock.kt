package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Closes the tab with this id: its state goes onto the closed tabs, its WebView is destroyed. A
 * WebView may only be used on the main thread, so the closing itself runs there.
 */
class CloseTabBlock(
    private val controller: TabController,
    private val id: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(controller.dispatcher.main) { HistoryStackCoroutine.pushHistoryAndSave(controller, id) }
        controller.lifecycleEvents.releaseId(id)
        if (controller.currentTab?.tabId == id) {
            controller.currentTab = null
        }
    }
}
