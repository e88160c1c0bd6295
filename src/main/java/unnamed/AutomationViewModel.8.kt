package unnamed

import androidx.fragment.app.FragmentActivity
import com.zenveria.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutomationViewModel(
    val tabRepository: TabController,
    val activityHost: BrowserActions,
    val scope: ViewModelScope,
    val bookmarks: BookmarkStore,
    val clipboard: SessionTabsManager,
    val clock: PageLoader,
    val languageResolver: ItemCatalog,
    val historyStore: AboutPageRouter,
    val httpClient: StateHolder2,
    val downloadStore: EventSink,
    val analyticsSink: HomeConfigManager,
    val cookieStore: CookieStorage,
    val scheduler: TaskScheduler,
    val eventLogger: BookmarkPageFactory,
    val document: DownloadManager2,
    val cacheFlag: HistoryRepository,
    val userSettings: UserSettings,
    val recordingPlayer: StateHolder2,
    val stringResolver: ResourceProvider,
    val preferences: AppComponent,
    val navigator: NavigationController,
    val defaultTitle: String,
) {

    var currentTab: WebTabController? = null

    var pendingTabId: Int? = null

    var currentState: ViewState? = null

    var loadedItems: List<FolderNode> = emptyList()
    val pendingRequests = ArrayList<Any?>()
    val cacheMap = LinkedHashMap<String, Any?>()
    val stateFlow = MutableStateFlow(BrowserViewState())

    suspend fun syncActiveTab() {
        clearLoadingState()
        val currentTab = currentTab
        // Recording only starts for a tab whose toolbar state yields a host name.
        if (currentTab == null || hostName(currentTab.toolbarState) == null) return
        recordingPlayer.startRecording(currentTab)
        pendingTabId = currentTab.tabId
        stateFlow.emit(stateFlow.value.copy(isRecording = true))
    }

    suspend fun goBack() {
        val tab = currentTab ?: return
        if (!tab.canGoBack2()) return
        currentTab?.goBack2()
    }

    /**
     * pendingTabId is cleared and recording is marked off even when the tab is gone or nothing was
     * recorded, so a stale id never carries over.
     */
    suspend fun loadRecordedSteps() {
        val tab = tabRepository.tabs.find { it.tabId == pendingTabId }
        pendingTabId = null

        stateFlow.emit(stateFlow.value.copy(isRecording = false))

        val steps = tab?.let { recordingPlayer.stopRecording(it) } ?: emptyList()
        val name = tab?.toolbarState?.let { hostName(it) }

        // Both steps and a host name are needed; otherwise the user is told nothing was recorded.
        if (steps.isNotEmpty() && name != null) {
            updateState(stateFlow, SRFlagReset(name, this, tab, steps, 2.toByte()))
        } else {
            showMessage(stringResolver.getString(R.string.automation_nothing_recorded), null)
        }
    }

    suspend fun clickNode(position: Int) {
        // position must be a valid index into loadedItems.
        when (val item = loadedItems[position]) {
            is LocalBookmark -> {
                currentTab?.loadUrl(item.element)
                stateFlow.emit(stateFlow.value.copy(automationSheetVisible = false))
                return
            }

            // The root folder is never a valid click target.
            RootNode -> error("Cannot click on root folder")

            is ItemNode -> {
                val newState = item as ViewState
                currentState = newState

                val result = loadSuggestions(scope, newState)
                loadedItems = result
                val suggestions = resolveEntries(result)

                stateFlow.emit(
                    stateFlow.value.copy(
                        folderItems = suggestions,
                        isEditingFolder = false,
                    ),
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun switchToStep(index: Int) {
        // index refers to the tabs in the current state, not to tabRepository.
        val tabId = stateFlow.value.tabs[index].tabId
        restoreTab(tabRepository.selectTab(tabId), true)
    }

    suspend fun recordAction(
        action: String,
        url: String,
        payload: String,
    ) {
        clearLoadingState()

        val event = LocalBookmark(url, action, 0, KeyEvents.of(payload))

        // withContext suspends until the save finishes, so the reload below runs after it.
        withContext(
            scope.dispatcher,
        ) {
            scope.save(event)
        }

        val result = loadSuggestions(scope, currentState)
        loadedItems = result
        val suggestions = resolveEntries(result)
        val saved = scope.isSaved(url)

        stateFlow.emit(
            stateFlow.value.copy(
                folderItems = suggestions,
                isCurrentPageSaved = saved,
            ),
        )
    }

    suspend fun navigateToNeighbor(index: Int) {
        if (index == -1) return
        val tabs = stateFlow.value.tabs
        // Prefer the tab after the closed one, otherwise the one before it
        val neighbor =
            tabs.getOrElse(
                if (tabs.size > index + 1) index + 1 else if (index > 0) index - 1 else -1,
            ) { null }
        // Read before reloadTab, since the reload and new state can change the tab list.
        val isSelected = currentTab?.tabId == tabs[index].tabId
        tabRepository.reloadTab(tabs[index].tabId)
        stateFlow.emit(buildTabState(stateFlow.value))
        if (!isSelected) return
        // With no tab left to switch to, the view is cleared and incognito is closed.
        if (neighbor == null) {
            restoreTab(null, true)
            activityHost.closeIncognito()
            return
        }
        val neighborTabId = neighbor.tabId
        // Captured before selectTab, which changes currentTab and thus its tabState.
        val publishState = currentTab?.tabState == ContentAction.EPHEMERAL
        val tab = tabRepository.selectTab(neighborTabId)
        restoreTab(tab, false)
        if (publishState) {
            if (activityHost.isActiveSafely) {
                (activityHost.coroutineScope as CoroutineScope).launch {
                    activityHost.finish()
                }
            } else {
                (activityHost.activity as FragmentActivity).moveTaskToBack(true)
            }
        } else {
            showMessage(
                stringResolver.getString(
                    R.string.message_reopen,
                ),
                SettingsRepository(
                    stringResolver.getString(
                        R.string.action_reopen,
                    ),
                    ReopenAction(this, null, 1.toByte()),
                    22.toByte(),
                ),
            )
        }
    }

    suspend fun publishState() {
        stateFlow.emit(
            stateFlow.value.copy(automationSheetVisible = false),
        )
    }

    suspend fun observeRecordingMode() {
        when (preferences.serviceHolder.read()) {
            RecordingMode.MODE_RECORD -> {
                stateFlow.emit(stateFlow.value.copy(openTabs = true))
            }

            // MODE_RECORD_NEW toggles the flag, while MODE_RECORD always sets it to true.
            RecordingMode.MODE_RECORD_NEW -> {
                stateFlow.emit(
                    stateFlow.value.copy(
                        openTabs = !stateFlow.value.openTabs,
                    ),
                )
            }

            else -> {
                currentTab?.bindTab(historyStore)
            }
        }
    }
}
