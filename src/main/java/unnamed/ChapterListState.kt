package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.browser.BrowserActivity

/**
 * The browser window's screen state, made once per window by its content (FlowBlock 9) and kept in
 * BrowserActivity.windowState: the address bar's text and selection, and the flags the window's
 * bars and menu follow. [update] copies each new presenter state in; the multi-window flag follows
 * the activity (ActivityRunnable 12 after a mode change).
 */
class ChapterListState(@JvmField val activity: BrowserActivity) {
    /** The address bar's text while it is edited (the presenter's searchQuery). */
    @JvmField
    val textState: MutableState<String> = mutableStateOf("")

    /** The address bar's selection, start to end (the presenter's searchQuerySelection). */
    @JvmField
    val selectionState: MutableState<Pair<Int, Int>> = mutableStateOf(Pair(0, 0))

    /** The current page's load progress, 0 to 100 (the presenter's progress): ScreenContent 1 shows it under 100. */
    @JvmField
    val progress: MutableIntState = mutableIntStateOf(0)

    /** A page's custom view (a video) fills the window: the bars are hidden. */
    val fullscreen: MutableState<Boolean> = mutableStateOf(false)

    /** The current tab asks for desktop pages. */
    @JvmField
    val desktopMode: MutableState<Boolean> = mutableStateOf(false)

    /** Ads are blocked on the current page's site (it is not on the presenter's allow list). */
    @JvmField
    val adBlocking: MutableState<Boolean> = mutableStateOf(true)

    /** The window shares the screen with another one. */
    @JvmField
    val multiWindow: MutableState<Boolean> = mutableStateOf(activity.isInMultiWindowMode)

    /** The article reader mode shows (the presenter's readerArticle), null while reader mode is off. */
    @JvmField
    val readerContent: MutableState<ReaderState?> = mutableStateOf(null)

    /** The window's tabs as the tab list shows them (ChapterListContent), the presenter's tabs. */
    @JvmField
    val filtered: MutableState<List<TabItem>> = mutableStateOf(emptyList())

    /** The bookmark panel's rows as ChapterListContent 0 shows them, the presenter's bookmarks. */
    @JvmField
    val chapters: MutableState<List<*>> = mutableStateOf(emptyList<FolderEntry>())

    /** The url of the current tab as it is now, null without one. */
    val currentUrl: String?
        get() = activity.presenter?.currentTab?.getUrl()

    fun isPrivate(): Boolean = activity is IncognitoBrowserActivity

    /** The current tab shows a web page (not one of the browser's own pages). */
    fun hasPage(): Boolean {
        val url = currentUrl ?: return false
        return url.isNotEmpty() && !UrlChecks.isInternalUrl(url)
    }

    /** The presenter's query last copied in: the address bar keeps what is typed until it moves. */
    private var lastQuery: String? = null

    fun update(state: BrowserViewState, presenter: AutomationViewModel) {
        if (state.searchQuery != lastQuery) {
            lastQuery = state.searchQuery
            textState.value = state.searchQuery
            @Suppress("UNCHECKED_CAST")
            selectionState.value = state.searchQuerySelection as Pair<Int, Int>
        }
        fullscreen.value = state.showCustomView
        progress.intValue = state.progress
        readerContent.value = state.readerArticle
        filtered.value = state.tabs
        chapters.value = state.bookmarks
        val tab = presenter.currentTab
        desktopMode.value = tab?.desktopMode ?: false
        adBlocking.value = !presenter.hostPermissions.contains(currentUrl ?: "")
    }
}
