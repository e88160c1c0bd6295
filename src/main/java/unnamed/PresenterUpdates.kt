package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Steps of the browser presenter (AutomationViewModel): its changes of the window state
 * (updateState) and its bookmark database work (run on the database's dispatcher).
 */

/** Scrolls the tab list to the tab at [index]. */
class IndexUpdate(
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState = state.copy(scrollToTab = index)
}

/** Opens the tab group editor for group [index] of [groups]. */
class TabIndexMapper(
    private val groups: List<TabGroup>,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        state.copy(dialog = TabGroupDialog(groups[index], null))
}

/** Opens the editor of [bookmark], with the [folders] it may be moved to. */
class BookmarkListUpdate(
    private val bookmark: LocalBookmark,
    private val folders: List<BookmarkUrl>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        state.copy(dialog = BookmarkEditDialog(bookmark, folders))
}

/** The folders a bookmark may be in: the root, then the named folders. */
class FetchCoroutine(
    private val database: BookmarkDatabase,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> List<BookmarkUrl> {
    override suspend fun invoke(scope: CoroutineScope): List<BookmarkUrl> = listOf<BookmarkUrl>(RootNode) + database.folders()
}

/** Removes [bookmark] from the database. */
class BookmarkTask(
    private val database: BookmarkDatabase,
    private val bookmark: LocalBookmark,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = database.deleteBookmark(bookmark)
}

/** The folders a new bookmark may go into (the bookmark editor's choice): as FetchCoroutine. */
typealias HistoryQuery = FetchCoroutine

/** The bookmark saved for the address [url], or null. */
class HistoryLookup(
    private val database: BookmarkDatabase,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> LocalBookmark? {
    override suspend fun invoke(): LocalBookmark? = database.snapshot().firstOrNull { it.url == url }
}

/**
 * Opens the bookmark editor for the shown page: its saved bookmark [entry], or a new one in the
 * root folder made from the page's address and title; [folders] are the folders to choose from.
 */
class HistoryStateUpdate(
    private val entry: LocalBookmark?,
    private val folders: List<BookmarkUrl>,
    private val presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState {
        val tab = presenter.currentTab
        val bookmark = entry ?: LocalBookmark(tab?.getUrl() ?: "", tab?.getTitle() ?: presenter.defaultTitle, 0, RootNode)
        return state.copy(dialog = BookmarkEditDialog(bookmark, folders))
    }
}

/** The bookmark an internal page asks about (the bookmarks page's box for [url]): as HistoryLookup. */
typealias BookmarkImportTask = HistoryLookup

/** Runs [call] on behalf of an internal page; a database error gives null, so no dialog opens. */
class SafeTask<T>(
    private val call: suspend () -> T,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> T? {
    override suspend fun invoke(scope: CoroutineScope): T? = try {
        call()
    } catch (e: android.database.SQLException) {
        null
    }
}

/** Opens the editor of the bookmark folder [folder] (the bookmarks page of that folder asked). */
class TextTask(
    private val folder: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        state.copy(dialog = FolderEditDialog(BookmarkUrl.of(folder)))
}
