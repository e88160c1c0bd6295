package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a tab: a new id, a WebTabController for the source, placed after the last tab of its group
 * (or at the end). An active tab gets its WebView at once (HIGH); a selected one becomes current.
 */
class InsertTabBlock(
    private val controller: TabController,
    private val source: UrlHandler,
    private val mode: TabType,
    private val active: Boolean,
    private val url: String?,
    private val parent: TabGroup?,
    private val select: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> WebTabController {
    override suspend fun invoke(scope: CoroutineScope): WebTabController {
        val id = controller.lifecycleEvents.claimNextId()
        val tab = controller.downloadQueue.create(id, source, mode, if (active) TabPriority.HIGH else TabPriority.LOW)
        // The address is shown at once, before the page has started loading.
        if (url != null && tab.getUrl() == null) {
            tab.urlState.value = url
        }
        tab.tabRef = parent
        controller.tabs = if (parent != null) {
            TabController.insertAfterParent(controller.tabs, tab, parent)
        } else {
            controller.tabs + tab
        }
        if (select) {
            controller.currentTab = tab
        }
        controller.tabFlow.emit(controller.tabs)
        return tab
    }
}
