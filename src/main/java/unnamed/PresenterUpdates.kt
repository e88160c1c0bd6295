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

/** The history's row for [url] (a long-pressed link of the history page); run on the history's dispatcher. */
class EventLookupTask(
    private val url: String,
    private val history: EventSink,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> List<HistoryVisit> {
    override suspend fun invoke(scope: CoroutineScope): List<HistoryVisit> {
        val visits = ArrayList<HistoryVisit>()
        history.database().query("history", arrayOf("url", "title", "time"), "url = ?", arrayOf(url), null, null, "time DESC")
            .use {
                while (it.moveToNext()) {
                    visits.add(HistoryVisit(it.getString(0), it.getString(1), it.getLong(2)))
                }
            }
        return visits
    }
}

/** Opens the history entry of a long-pressed link of the history page; a link the history lacks opens nothing. */
class LookupTask(
    private val visits: List<HistoryVisit>,
    @Suppress("UNUSED_PARAMETER") url: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        if (visits.isEmpty()) state else state.copy(dialog = HistoryDialog(visits.first()))
}

/** The macros saved for [page] (MacroStore keeps each under the page it was recorded on). */
suspend fun MacroStore.entriesFor(page: String): List<Macro> = getAll().filter { it.page == page }

/** Kind 3: opens the macro list of the shown page at once, empty until its macros are read (ListStateMapper). */
class ViewModelStateMapper(
    @Suppress("UNUSED_PARAMETER") presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState = state.copy(dialog = MacroListDialog(emptyList()))
}

/** Kind 29: the macro list shows [macros], if it is still open. */
class ListStateMapper(
    private val macros: List<Macro>,
    @Suppress("UNUSED_PARAMETER") presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        if (state.dialog is MacroListDialog) state.copy(dialog = MacroListDialog(macros)) else state
}

/** Kind 2: asks for the name of the macro just recorded on [page] ([steps]); confirming it sends SaveMacroConfirmed. */
class SRFlagReset(
    private val page: String,
    @Suppress("UNUSED_PARAMETER") presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") tab: WebTabController?,
    private val steps: List<AutomationStep>,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState = state.copy(dialog = SaveMacroDialog(page, steps))
}

/** Kind 0: opens the share dialog for the page [tab] shows (its address and title). */
class ShareUrlAction(
    private val tab: WebTabController,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState {
        val url = tab.getUrl() ?: return state
        return state.copy(dialog = ShareDialog(url, tab.getTitle()))
    }
}

/** Kind 5, the snackbar's fill button: lets the user pick which of [logins] fills the page (LoginPicked). */
class PickTask(
    private val presenter: AutomationViewModel,
    private val logins: List<ResolvedLink>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        AutomationViewModel.updateState(presenter.stateFlow) { it.copy(dialog = LoginPickerDialog(logins)) }
    }
}

/**
 * Kind 28: offers to save the login a form sent ([request]); when [saved] holds a login of the same
 * name, saving updates it (the presenter's savePassword).
 */
class PasswordSaveTask(
    private val request: SaveRequest,
    private val saved: List<ResolvedLink>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (BrowserViewState) -> BrowserViewState {
    override fun invoke(state: BrowserViewState): BrowserViewState =
        state.copy(dialog = PasswordSaveDialog(request, saved.any { it.username == request.username }))
}
