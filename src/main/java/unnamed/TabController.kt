/*
 * Holds the browser's ordered tab list and the selected tab. Opening, closing, refreshing and
 * updating run on the background dispatcher through block objects that get this controller.
 * Building the controller launches a startup block on the given scope and keeps its job as
 * pauseJob. The companion holds pure list helpers for lookup by id and for placing a child after
 * its siblings.
 */
package unnamed

import android.app.ActivityManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class TabController(
    val repository: ResourceHandle,
    val settings: TabSessionStore,
    val historyStore: ClosedTabs,
    val downloadQueue: TabGroupRepository,
    val tabSession: BrowserSettings,
    val networkClient: UserAgentProvider,
    val sessionState: LaunchRequest?,
    val tabScope: ProviderWrapper,
    val dispatcher: AppDispatchers,
    val bookmarkStore: ItemCatalog,
    val lifecycleEvents: IdClaimer,
    val activityManager: ActivityManager,
    val tabCache: ProxyManager,
    scope: CoroutineScope
) {

    var currentTab: WebTabController? = null

    val tabChannel = CompletableDeferred<Unit>()
    val tabFlow = MutableStateFlow(emptyList<WebTabController>())
    val pauseJob: Job = scope.launch(block = TabControllerStartup(this, null, 1.toByte()))

    var tabs: List<WebTabController> = emptyList()

    fun selectTab(id: Int): WebTabController {
        // Throws IllegalArgumentException when no tab has this id, and currentTab then stays
        // unchanged.
        val tab: WebTabController = findTabById(id, tabs)
        currentTab = tab
        return tab
    }

    /**
     * Passes NORMAL and active = true to OpenTabBlock, and url may stay null.
     */
    suspend fun openInBackground(source: UrlHandler, parent: TabGroup? = null, url: String? = null): Any? =
        withContext(dispatcher.background, OpenTabBlock(this, source, TabType.NORMAL, true, parent, url, null))

    /**
     * url defaults to the source's own url when it is a DispatchTask and to null otherwise.
     */
    suspend fun openTab(
        source: UrlHandler,
        mode: TabType,
        active: Boolean,
        select: Boolean = true,
        parent: TabGroup? = null,
        url: String? = (source as? DispatchTask)?.url
    ): WebTabController =
        withContext(dispatcher.background, InsertTabBlock(this, source, mode, active, url, parent, select, null))

    suspend fun refreshTabs() {
        withContext(dispatcher.background, SharedSuspendBlock(this, null, 16.toByte()))
    }

    suspend fun closeTab(index: Int) {
        withContext(dispatcher.background, CloseTabBlock(this, index, null))
    }

    suspend fun pauseAllTabs() {
        // Persist the open tabs first when the setting asks for it
        if (tabSession.persistTabs.get() as Boolean) {
            settings.saveTabs(tabs)
        }
        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            val currentTab = iterator.next()
            // Every tab drops to low priority, even one without a WebView.
            currentTab.priority = TabPriority.LOW
            val webView = currentTab.getWebView()
            if (webView != null) {
                webView.onPause()
                // Per the WebView API, pauseTimers pauses timers for all WebViews in the process.
                webView.getSettings().setOffscreenPreRaster(false)
                webView.pauseTimers()
            }
        }
    }

    /** Opens a tab for this source in the foreground (a reopened closed tab). */
    suspend fun startTabLoad(source: UrlHandler): WebTabController = openTab(source, TabType.NORMAL, true)

    /** Reopens the tab closed last from its saved state, or gives null when none is left. */
    suspend fun lastClosedTab(): WebTabController? = MemoryAwareLoader(this).loadFromHistory()

    suspend fun closeAllTabs() {
        // Loops over the list held at the start, so replacing tabs during closing does not affect
        // the loop.
        for (tab in tabs) {
            closeTab(tab.tabId)
        }
    }

    suspend fun updateTab(index: Int, data: TabGroup?) {
        withContext(dispatcher.background, TabRefBlock(this, index, data, null, 2.toByte()))
    }

    companion object {
        @JvmStatic
        fun findTabById(id: Int, tabs: List<WebTabController>): WebTabController =
            requireNotNull(tabs.firstOrNull { it.tabId == id })

        // Places the tab right after the last tab opened from the same parent
        @JvmStatic
        fun insertAfterParent(tabs: List<WebTabController>, tab: WebTabController, parent: TabGroup): List<WebTabController> {
            // For example, with parent id 7 and tabs [a(7), b(7), c], index is 1 and the tab goes
            // between b and c.
            val index = tabs.indexOfLast { it.tabRef?.id == parent.id }
            if (index == -1) {
                // When the parent has no children yet, the tab is appended.
                return tabs + tab
            }
            // Copying leaves the caller's list untouched.
            val result = ArrayList(tabs)
            result.add(index + 1, tab)
            return result
        }
    }
}
