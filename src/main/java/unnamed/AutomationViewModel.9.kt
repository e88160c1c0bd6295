package unnamed

import com.zenveria.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

// Members used below and declared elsewhere in this class:
// fun distinctByKey(tabs: TabController): ArrayList<TabGroup>
// suspend fun updateState(flow: MutableStateFlow<AutomationState>, action: BrowserActionHandler)
// suspend fun clearLoadingState()
// suspend fun routeExternalUrl()
// suspend fun restoreTab(tab: Tab?, reload: Boolean)
// fun buildTabState(state: AutomationState): AutomationState
// suspend fun resolveEntries(entries: List<FolderNode>): List<FolderNode>
// suspend fun loadSuggestions(bookmarks: BookmarkDatabase, state: ViewState?): List<FolderNode>
class AutomationViewModel(
    val tabList: TabController,
    val navigator: BrowserNavigator,
    val bookmarkDatabase: BookmarkDatabase,
    val downloader: MediaDownloader,
    val eventLogger: BookmarkPageFactory,
    val cacheFlag: HistoryRepository,
    val historyStore: AboutPageRouter,
    val languageResolver: ItemCatalog,
    val hostPermissions: UrlLoader,
    val bookmarkStore: ResourceProvider,
    val documentLoader: DownloadManager2,
    val clipboard: PageLoader,
    val httpClient: NetworkClient,
    val enabled: Boolean,
    val mediaStore: MediaStorage,
    val clock: AppClock,
    val stringResolver: StringResolver,
    val viewState: MutableStateFlow<AutomationState>
) {
    var currentTab: Tab? = null
    var currentState: ViewState? = null
    lateinit var bookmarkHistory: List<FolderNode>

    suspend fun reloadTabs(
        group: String,
        content: String,
        isActive: String
    ) {
        // Nothing happens unless the open dialog is a PrivacyProtection with a folder id.
        val dialog = viewState.value.dialog as? PrivacyProtection ?: return
        val folderId = dialog.folderId ?: return
        clearLoadingState()
        val folder = FileSource(folderId, "", 0, BookmarkRoot)
        val bookmark = FileSource(content, group, 0, FolderNodes.fromId(isActive))
        withContext(bookmarkDatabase.dispatcher) {
            bookmarkDatabase.addBookmark(bookmark, folder)
        }
        val readBookmarks = loadSuggestions(this.bookmarkDatabase, currentState)
        // bookmarkHistory is refreshed with each load so later clicks index the latest list.
        bookmarkHistory = readBookmarks
        val tabUrl = currentTab?.url
        // Checked after the insert, so it reflects the bookmark just added.
        val excluded = tabUrl?.let { bookmarkDatabase.isBookmarked(it) } ?: false
        val bookmarks = resolveEntries(readBookmarks)
        viewState.emit(viewState.value.copy(bookmarks = bookmarks, isBookmarked = excluded))
        val url = currentTab?.url
        if (url != null && InternalPages.isInternalPage(url))
            routeExternalUrl()
    }

    suspend fun dismissSheet() {
        viewState.emit(viewState.value.copy(sheet = 0))
    }

    suspend fun reloadGroup(
        tab: String,
        browserDataDeleter: String
    ) {
        clearLoadingState()
        withContext(bookmarkDatabase.dispatcher) {
            bookmarkDatabase.addFolder(tab, browserDataDeleter)
        }
        val unfiltered = loadSuggestions(this.bookmarkDatabase, currentState)
        bookmarkHistory = unfiltered
        val books = resolveEntries(unfiltered)
        viewState.emit(viewState.value.copy(bookmarks = books))
        val url = currentTab?.url
        if (url != null && InternalPages.isInternalPage(url))
            routeExternalUrl()
    }

    suspend fun reloadTab(
        baseDir: Int,
        target: RenderProcessGoneReceiver
    ) {
        // Unknown group ids are ignored.
        val group = distinctByKey(tabList).firstOrNull { it.id == baseDir } ?: return
        val tabs = tabList.tabs.filter { it.group?.id == baseDir }
        when (target) {
            RenderProcessGoneReceiver.Minimize -> {
                // With no tab in the group, a null uuid is passed.
                val tab = tabs.firstOrNull()
                val reloadTabs = tabList.openTab(
                    historyStore,
                    group,
                    tab?.uuid
                )
                viewState.emit(buildTabState(viewState.value).copy(sheet = 0))
                restoreTab(tabList.getTab(reloadTabs.id), true)
            }

            RenderProcessGoneReceiver.Maximize -> {
                updateState(viewState) { it.copy(editedGroup = group) }
            }

            RenderProcessGoneReceiver.PrivacyLevel -> {
                // The tabs are only ungrouped, not closed.
                for (tab in tabs) {
                    tabList.setTabGroup(tab.id, null)
                }
                viewState.emit(buildTabState(viewState.value))
            }

            RenderProcessGoneReceiver.Default -> {
                val selectedTabId = currentTab?.id
                val groupTabs = tabList.tabs.filter { it.group?.id != baseDir }
                // groupTabs holds the tabs outside this group. If none exist, closing the group
                // would leave no tabs, so every tab is closed at once and the navigator is told.
                if (groupTabs.isEmpty()) {
                    tabList.closeAllTabs()
                    viewState.emit(buildTabState(viewState.value))
                    navigator.onAllTabsClosed()
                    return
                }
                for (tab in tabs) {
                    tabList.closeTab(tab.id)
                }
                viewState.emit(buildTabState(viewState.value))
                // Another tab is selected only when the closed group held the current one.
                if (tabs.any { it.id == selectedTabId }) {
                    restoreTab(tabList.getTab(groupTabs.first().id), false)
                }
            }
        }
    }

    suspend fun onTabItemClicked(
        position: Int
    ) {
        // Positions index bookmarkHistory, which is lateinit: a click before any load throws
        // UninitializedPropertyAccessException, and a position beyond the list throws
        // IndexOutOfBoundsException.
        when (val item = this.bookmarkHistory[position]) {
            is FileSource -> {
                viewState.emit(viewState.value.copy(dialog = VideoDurationOwner(item)))
            }

            is BookmarkFolder -> {
                viewState.emit(viewState.value.copy(dialog = FileSelectDialog(item)))
            }

            BookmarkRoot -> {}
        }
    }

    suspend fun onTabGroupEdited(
        i: TabGroupEdit
    ) {
        clearLoadingState()
        val selected = i.of
        // A blank or whitespace-only name falls back to the untitled string.
        val name = i.position.trim().ifEmpty {
            stringResolver.getString(R.string.tab_group_untitled)
        }
        val groupId = i.groupId
        if (groupId == null) {
            val tabId = i.tabId ?: return
            // A new group id is one above the highest existing id, e.g. groups 2 and 5 give 6;
            // with no groups it is 1.
            val id = (distinctByKey(tabList).maxOfOrNull { it.id } ?: 0) + 1
            tabList.setTabGroup(tabId, TabGroup(id, name, selected))
        } else {
            val group = TabGroup(groupId, name, selected)
            // Edited groups are rebuilt with the same id and assigned to every tab already in that
            // group.
            for (t in tabList.tabs.filter { tab -> tab.group?.id == group.id }) {
                t.group = group
            }
        }
        viewState.emit(buildTabState(viewState.value))
    }
}
