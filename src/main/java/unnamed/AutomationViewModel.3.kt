package unnamed

import com.zenveria.app.browser.BrowserActivity
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutomationViewModel(
    val documentLoader: DownloadManager2,
    val browserActions: BrowserActions,
    val historyStore3: HistoryStore,
    val cacheFlag: HistoryRepository,
    val linkStore: LinkStore,
    val queryStateHolder: QueryStateHolder,
    val cacheStore2: PageWatchScheduler,
    val bookmarks: WorkspaceStore,
    val tabConfig: TabConfig,
    val analytics: TransitionFlags,
    val automationRepository: MacroStore,
    val scheduler: PageScheduler,
    val scope2: BookmarkDatabase,
    val clipboard: SessionTabsManager,
    val enabled: Boolean,
    val translator: LetterIconFactory,
    val mediaStore: UrlLoader,
    val eventLogger: BookmarkPageFactory,
    val downloadHandler: TransitionFlags,
    val tabRepository: TabController,
    val stringResolver: ResourceProvider,
    val eventSink: EventSink,
    val scope: CoroutineScope,
    val pendingRequests: ArrayList<Any> = ArrayList(),
    val defaultTitle: String,
) {
    var activity: BrowserActivity? = null
    var currentTab: Tab? = null
    var pendingDialog: SettingsRepository? = null
    val stateFlow: MutableStateFlow<BrowserViewState> = MutableStateFlow(BrowserViewState())

    /**
     * Does nothing when there is no tab or the tab cannot go forward.
     */
    suspend fun pauseCurrentTab() {
        val tab = currentTab ?: return
        if (!tab.canGoForward2()) return
        // The current tab may have changed while suspended
        currentTab?.goForward2()
    }

    suspend fun restoreTab(
        tab: Tab?,
        resetState: Boolean,
    ) {
        // Re-selecting the current tab only resets progress; its collectors stay bound and are not
        // relaunched.
        if (tab == currentTab) {
            stateFlow.emit(stateFlow.value.copy(progress = 0))
            return
        }
        // The outgoing tab is demoted and its WebView paused with offscreen pre-raster off, so a
        // hidden tab does not keep rendering.
        val previous = currentTab
        if (previous != null) {
            previous.priority = TabPriority.LOW
            val wv = previous.getWebView()
            if (wv != null) {
                wv.onPause()
                wv.settings.setOffscreenPreRaster(false)
            }
        }
        currentTab = tab
        // With no tab, the state gets a URL built from an empty string instead of tab-bound
        // collectors.
        if (tab == null) {
            val url = scheduler.buildUrl("", null, false)
            updateState(stateFlow, UrlStateUpdate(url, 3))
            return
        }
        // The new tab is resumed before any of its flows are collected.
        tab.resume()
        if (resetState) {
            stateFlow.emit(stateFlow.value.copy(progress = 0))
        }
        // The result of getToolbarVisibility is cast to ToolbarVisibility for the state update.
        val visibility = getToolbarVisibility(true) as ToolbarVisibility
        updateState(stateFlow, StateUpdate(this, visibility, 26))

        // Stop the collectors that were bound to the previous tab
        val list = pendingRequests
        // Every entry is a Job launched below, so the cast holds; the size is read once before
        // cancelling.
        val size = list.size
        var i = 0
        while (i < size) {
            val job = list[i]
            i++
            (job as Job).cancel(null)
        }
        // After clearing, the list holds only the jobs for the tab being bound, which the next
        // switch cancels.
        list.clear()

        val pageState = tab.pageState
        val addressFlow = tab.addressFlow
        val contentFlow = pageState.contentFlow
        val pageFlow = tab.pageFlow
        val addressCollector = TransformedFlow(TabFlowCollector(tab, null, 3), addressFlow)
        val statusFlow = tab.statusFlow
        val statusCollector = TransformedFlow(TabFlowCollector(tab, null, 4), statusFlow)
        val dialogEvents = pageState.dialogEvents
        val dialogCollector = TransformedFlow(TabEventCollector(tab, null, 0), dialogEvents)
        val messageEvents = pageState.messageEvents
        val messageCollector = TransformedFlow(TabEventCollector(tab, null, 1), messageEvents)
        val addressTransform = TransformedFlow(TabFlowCollector(tab, null, 0), addressFlow)
        val addressOperator = FlowOperator(addressTransform, this, 1)
        val secondAddressTransform = TransformedFlow(TabFlowCollector(tab, null, 1), addressFlow)
        val mappedAddress = MappedFlow(secondAddressTransform, 0)
        val viewFlow = tab.viewState().flow
        val viewAdapter = FlowAdapter(viewFlow, 2)
        val viewCollector = TransformedFlow(TabFlowCollector(tab, null, 2), viewAdapter)
        val combiner = TabStateCombiner(this, tab, null)
        // These nine flows feed the single combined collector launched below.
        val flows = arrayOf<Flow<*>>(
            contentFlow,
            pageFlow,
            addressCollector,
            statusCollector,
            dialogCollector,
            messageCollector,
            addressOperator,
            mappedAddress,
            viewCollector,
        )
        val combined = FlowOperator(flows, combiner, 8)
        val collectTask = CollectTask(combined, null, 17)
        // Seventeen jobs are started, one combined collector and observers 0 to 15. Each is added
        // to pendingRequests so a later switch can stop it.
        list.add(scope.launch(block = collectTask))
        list.add(scope.launch(block = TabObserver(0, this, null, tab)))
        list.add(scope.launch(block = TabObserver(1, this, null, tab)))
        list.add(scope.launch(block = TabObserver(2, this, null, tab)))
        list.add(scope.launch(block = TabObserver(3, this, null, tab)))
        list.add(scope.launch(block = TabObserver(4, this, null, tab)))
        list.add(scope.launch(block = TabObserver(5, this, null, tab)))
        list.add(scope.launch(block = TabObserver(6, this, null, tab)))
        list.add(scope.launch(block = TabObserver(7, this, null, tab)))
        list.add(scope.launch(block = TabObserver(8, this, null, tab)))
        list.add(scope.launch(block = TabObserver(9, this, null, tab)))
        list.add(scope.launch(block = TabObserver(10, this, null, tab)))
        list.add(scope.launch(block = TabObserver(11, this, null, tab)))
        list.add(scope.launch(block = TabObserver(12, this, null, tab)))
        list.add(scope.launch(block = TabObserver(13, this, null, tab)))
        list.add(scope.launch(block = TabObserver(14, this, null, tab)))
        list.add(scope.launch(block = TabObserver(15, this, null, tab)))
    }

    suspend fun handleAction(
        link: LinkItem,
        action: LinkAction,
    ) {
        // Any open context menu closes before the action runs, including on the early-return
        // branches.
        dismissContextMenu()
        when (action.ordinal) {
            0 -> {
                downloadFile(DownloadRequest2(link.url), true)
                return
            }

            1 -> {
                downloadFile(DownloadRequest2(link.url), false)
                return
            }

            2 -> {
                browserActions.openUrl(link.url)
                return
            }

            3 -> {
                browserActions.shareText(link.url, link.title)
                return
            }

            4 -> {
                browserActions.copyUrl(link.url)
                showMessage(stringResolver.get(com.zenveria.app.R.string.message_link_copied), null)
                return
            }

            // Only this branch falls through. After the link store task, the current tab is
            // refreshed when the value from getTitle is an internal URL.
            5 -> withContext(linkStore.dispatcher, LinkStoreTask(linkStore, link.url, null))
            else -> throw NoWhenBranchMatchedException()
        }
        val tab = currentTab ?: return
        val url = tab.getTitle()
        if (url == null || !UrlUtils.isInternalUrl(url)) return
        refreshCurrentTab()
    }

    suspend fun loadHistory() {
        val entries = withContext(historyStore3.dispatcher, HistoryQuery(historyStore3, null, 3))
        val tab = currentTab
        val url = if (tab != null) tab.getTitle() else null
        // Without a tab or title, the lookup runs with an empty query.
        val query = url ?: ""
        val lookup = HistoryLookup(historyStore3, query, null, 0)
        val entry = withContext(historyStore3.dispatcher, SuspendCall(lookup, null, 8))
        updateState(stateFlow, HistoryStateUpdate(entry, entries, this, 7))
    }

    fun applyTabConfig() {
        currentTab?.applyConfig(tabConfig)
    }

    suspend fun showMessage(
        message: String,
        action: SettingsRepository?,
    ) {
        // The action is kept in pendingDialog, and a null action clears it.
        pendingDialog = action
        updateState(stateFlow, StateUpdate(message, action, 25))
    }

    suspend fun handleContextAction(
        target: ContextTarget,
        action: ContextMenuAction,
    ) {
        dismissContextMenu()
        when (action.ordinal) {
            // Branches 0 and 1 differ only in the boolean flag. The tab reference and pendingUrl
            // are null when no tab is selected.
            0 -> {
                val url = target.linkUrl
                if (url != null) {
                    val tab = currentTab
                    downloadFile(DownloadRequest2(url), true, webView = tab?.tabRef, query = tab?.pendingUrl)
                }
            }

            1 -> {
                val url = target.linkUrl
                if (url != null) {
                    val tab = currentTab
                    downloadFile(DownloadRequest2(url), false, webView = tab?.tabRef, query = tab?.pendingUrl)
                }
            }

            2 -> {
                val url = target.linkUrl
                if (url != null) {
                    browserActions.openUrl(url)
                }
            }

            3 -> {
                val url = target.linkUrl
                if (url != null) {
                    browserActions.shareText(url, null)
                }
            }

            // The copied-link message is shown whether or not a link URL was present.
            4 -> {
                val url = target.linkUrl
                if (url != null) {
                    browserActions.copyUrl(url)
                }
                showMessage(stringResolver.get(com.zenveria.app.R.string.message_link_copied), null)
            }

            5 -> {
                // A null source URL is passed as an empty string.
                browserActions.download(PendingDownload(target.sourceUrl ?: "", null, null, null, 0L))
                showMessage(stringResolver.get(com.zenveria.app.R.string.download_pending), null)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
