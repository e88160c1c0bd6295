package unnamed

import android.app.ActivityManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabController(
    val repository: ResourceHandle,
    val settings: TabSettings,
    val historyStore: HistoryStore,
    val downloadQueue: DownloadQueue,
    val tabSession: AppComponent,
    val networkClient: UserAgentProvider,
    val sessionState: CoroutineScopes,
    val tabScope: TabScope,
    val dispatcher: DispatcherProvider,
    val bookmarkStore: ItemCatalog,
    val lifecycleEvents: IdClaimer,
    val activityManager: ActivityManager,
    val tabCache: ProxyManager,
    scope: ApplicationScope
) {

    var currentTab: Tab? = null

    val tabChannel = TabChannel()
    val tabFlow = MutableStateFlow(emptyList<Tab>())
    val pauseJob: Job = scope.launch(block = TabControllerStartup(this, null, 1.toByte()))

    var tabs: List<Tab> = emptyList()

    /**
     * Throws IllegalArgumentException when no tab has this id, leaving currentTab as it was.
     */
    fun selectTab(id: Int): Tab {
        val tab: Tab = findTabById(id, tabs)
        currentTab = tab
        return tab
    }

    suspend fun openInBackground(source: TabSource, parent: TabRef? = null, url: String? = null): Any? =
        withContext(dispatcher.background, OpenTabBlock(this, source, OpenMode.NORMAL, true, parent, url, null))

    suspend fun openTab(
        source: TabSource,
        mode: OpenMode,
        active: Boolean,
        select: Boolean = true,
        parent: TabRef? = null,
        url: String? = (source as? UrlTabSource)?.url
    ): Any? =
        withContext(dispatcher.background, InsertTabBlock(this, source, mode, active, url, parent, select, null))

    suspend fun refreshTabs() {
        withContext(dispatcher.background, SharedSuspendBlock(this, null, 16.toByte()))
    }

    suspend fun closeTab(index: Int) {
        withContext(dispatcher.background, CloseTabBlock(this, index, null))
    }

    /**
     * Tabs without a WebView still drop to LOW priority; only those with one are paused.
     */
    suspend fun pauseAllTabs() {
        // Persist the open tabs first when the setting asks for it
        if (tabSession.persistTabs.get() as Boolean) {
            settings.saveTabs(tabs)
        }
        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            val currentTab = iterator.next()
            currentTab.priority = Priority.LOW
            val webView = currentTab.getWebView()
            if (webView != null) {
                webView.onPause()
                // Stops offscreen pre-rendering so paused tabs do not keep drawing in the
                // background.
                webView.getSettings().setOffscreenPreRaster(false)
                webView.pauseTimers()
            }
        }
    }

    suspend fun updateTab(index: Int, data: TabRef?) {
        withContext(dispatcher.background, TabRefBlock(this, index, data, null, 2.toByte()))
    }

    companion object {
        /**
         * First match wins if ids repeat; a missing id throws instead of returning null.
         */
        @JvmStatic
        fun findTabById(id: Int, tabs: List<Tab>): Tab =
            requireNotNull(tabs.firstOrNull { it.id == id })

        // Places the tab right after the last tab opened from the same parent
        @JvmStatic
        fun insertAfterParent(tabs: List<Tab>, tab: Tab, parent: TabRef): List<Tab> {
            // Only children of the parent match, not the parent tab itself. Example: [A, B(P),
            // C(P), D] plus E with parent P gives index 2, so [A, B, C, E, D].
            val index = tabs.indexOfLast { it.parent?.id == parent.id }
            if (index == -1) {
                // No earlier child of this parent, so the tab goes at the end.
                return tabs + tab
            }
            val result = ArrayList(tabs)
            result.add(index + 1, tab)
            return result
        }
    }
}
