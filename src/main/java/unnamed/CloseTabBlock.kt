package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Closes the tab with this id: its state goes onto the closed tabs, its WebView is destroyed. */
class CloseTabBlock(
    private val controller: TabController,
    private val id: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HistoryStackCoroutine.pushHistoryAndSave(controller, id)
        controller.lifecycleEvents.releaseId(id)
        if (controller.currentTab?.tabId == id) {
            controller.currentTab = null
        }
    }
}
