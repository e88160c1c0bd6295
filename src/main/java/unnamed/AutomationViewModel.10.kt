package unnamed

import android.net.Uri
import com.zenveria.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutomationViewModel(
    val tabRepository: TabRepository,
    val activityHost: ActivityHostPort,
    val scope: ViewModelScope,
    val bookmarkStore: BookmarkStorePort,
    val historyStore: HistoryStorePort,
    val sessionStore: SessionStorePort,
    val newTabRequest: NewTabRequest,
    val downloadStore: DownloadStorePort,
    val pdfRenderer: PdfRendererPort,
    val faviconLoader: FaviconLoaderPort,
    val imageCache: ImageCachePort,
    val hostPermissions: HostPermissionsPort,
    val urlPolicy: UrlPolicyPort,
    val permissionHandler: PermissionHandlerPort,
    val cloudSync: CloudSyncPort,
    val clipboard: SystemClipboardPort,
    val clock: ClockPort,
    val settingsStore: SettingsStorePort,
    val stringResolver: StringResolverPort,
    val stateFlow: MutableStateFlow<BrowserViewState>,
) {
    var currentTab: WebTabController? = null
    var currentState: ViewState? = null
    var loadedItems: List<Any>? = null

    suspend fun restoreState() {
        // Returns without reloading or emitting when the all-items view is already shown.
        if (currentState == AllItemsState) return

        // The state is set before the suspending load, so a second call made during the load
        // returns early instead of loading twice.
        currentState = AllItemsState
        val items = loadSuggestions(scope, AllItemsState)
        loadedItems = items
        val entries = resolveEntries(items)
        val value = stateFlow.value

        stateFlow.emit(
            value.copy(bookmarkEntries = entries, bookmarksVisible = true)
        )
    }

    suspend fun updateTab(index: Int) {
        updateState(stateFlow, IndexUpdate(index, 2))
    }

    suspend fun handleAction(bookmark: LocalBookmark, action: ActionKind) {
        clearLoadingState()
        when (action) {
            ActionKind.OPEN -> {
                openLinkInTab(UrlRequest(bookmark.title), true)
                return
            }

            ActionKind.OPEN_NEW_TAB -> {
                openLinkInTab(UrlRequest(bookmark.title), false)
                return
            }

            ActionKind.COPY -> {
                activityHost.openIncognito(bookmark.title)
                return
            }

            ActionKind.SHARE -> {
                activityHost.shareText(bookmark.title, bookmark.kind)
                return
            }

            ActionKind.COPY_AND_TOAST -> {
                activityHost.copyUrl(bookmark.title)
                val s = stringResolver.getString(R.string.message_link_copied)
                showMessage(s, null)
                return
            }

            ActionKind.REMOVE -> {
                withContext(scope.dispatcher, BookmarkTask(scope, bookmark, null, 1))
                // The list is reloaded for whichever view is current, so the removed bookmark
                // drops out of that same view.
                val items = loadSuggestions(scope, currentState)
                loadedItems = items
                val entries = resolveEntries(items)
                val value = stateFlow.value
                stateFlow.emit(value.copy(bookmarkEntries = entries))
            }

            ActionKind.MOVE_TO -> {
                val folders = withContext(scope.dispatcher, FetchCoroutine(scope, null, 3))
                updateState(stateFlow, BookmarkListUpdate(bookmark, folders, 27))
                return
            }
        }

        // After a removal, the open page may need to be routed elsewhere.
        val tab = currentTab ?: return
        // Only the REMOVE branch gets here, because every other branch returns.
        val url = tab.currentUrl()
        // A null URL means nothing is loaded. Only external-scheme URLs are rerouted after a
        // removal.
        if (url == null || !UrlSchemes.isExternal(url)) return
        routeExternalUrl()
    }

    suspend fun shareCurrentUrl() {
        val tabController = currentTab

        if (tabController != null) {
            updateState(stateFlow, ShareUrlAction(tabController, 0))
        }
    }

    suspend fun removeAllTabs() {
        val tabs = tabRepository.tabs

        openLinkInTab(newTabRequest, true)

        for (tabController in tabs) {
            tabRepository.closeTab(tabController.tabId)
        }

        val bl = stateFlow.value
        stateFlow.emit(buildTabState(bl))
    }

    suspend fun resetState() {
        val bl = stateFlow.value
        stateFlow.emit(bl.copy(selectedIndex = -1))
    }

    suspend fun handleTabCommand(tabId: Int, command: TabCommand) {
        clearLoadingState()

        when (command) {
            TabCommand.SELECT -> {
                // The index is looked up in the tab page of the latest emitted state.
                val i = indexOfId(stateFlow.value.tabPage, tabId)
                navigateToNeighbor(i)
            }

            TabCommand.CLOSE_ALL_EXCEPT -> {
                val currentId = currentTab?.tabId
                // filter builds a new list, so closing tabs inside the loop does not change the
                // list being iterated.
                val others = tabRepository.tabs.filter { it.tabId != tabId }

                for (tabController in others) {
                    tabRepository.closeTab(tabController.tabId)
                    stateFlow.emit(buildTabState(stateFlow.value))
                    // Switch to the kept tab unless it is already the current one.
                    if (currentId == null || currentId != tabId) {
                        restoreTab(tabRepository.selectTab(tabId), true)
                    }
                }
            }

            TabCommand.NEW_INCOGNITO_TAB -> {
                tabRepository.pauseAllTabs()
                stateFlow.emit(buildTabState(stateFlow.value))
                activityHost.onTabsCleared()
            }
        }
    }

    suspend fun resolveHostPermission() {
        clearLoadingState()
        val tab = currentTab ?: return
        val url = tab.currentUrl() ?: return
        // This toggles the entry. A listed URL is removed; otherwise its host is added.
        if (hostPermissions.contains(url)) {
            hostPermissions.remove(url)
        } else {
            // A URL with no host component gives a null host and leaves the permission list
            // unchanged.
            val host = Uri.parse(url).host
            if (host != null) {
                hostPermissions.scope.launch(
                    hostPermissions.dispatchers.io,
                    block = HostTask(hostPermissions, host, null, 0)
                )
                hostPermissions.hosts.add(host)
            }
        }
        // Reloads whichever tab is current at this point, so the page is fetched again under the
        // changed permissions.
        currentTab?.reload()
    }
}
