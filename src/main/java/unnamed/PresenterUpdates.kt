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
