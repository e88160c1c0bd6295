package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.R
import com.zenveria.app.download.manager.DownloadsActivity
import com.zenveria.app.settings.activity.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Maps command strip, context menu and overflow menu actions to tab operations. UI changes are
 * emitted by copying the current stateFlow value.
 */
class AutomationViewModel(
    val activityHost: BrowserActions,
    val eventLogger: UsageEventLogger,
    val analytics: PageVisitTracker,
    val bookmarks: BookmarkRepository,
    val historyStore: HistoryEntryRepository,
    val newTabPage: NewTabPage,
    val cookieStore: BrowserCookieStore,
    val downloadStore: DownloadStateStore,
    val documentLoader: WebDocumentLoader,
    val stringResolver: StringResolver,
    val preferences: SettingsRepository,
    val fileStamp: FileNameStamp,
    val providerNames: ProviderNameStore,
    val stateFlow: MutableStateFlow<BrowserViewState>,
) {
    /**
     * While this is null, actions that need a tab do nothing.
     */
    var currentTab: WebTabController? = null
    var isInitializing: Boolean = false
    var hasPendingMinimize: Boolean = false
    var savedTabRef: TabRef? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var loadedItems: List<Any>

    suspend fun onCommandStripAction(action: MenuAction) {
        when (action) {
            MenuAction.FIND_IN_PAGE -> {
                currentTab?.findInPage("")
                stateFlow.emit(stateFlow.value.copy(findQuery = ""))
            }
            MenuAction.HOME -> { loadStartPage() }
            MenuAction.RELOAD -> { reloadTab(findIndex(stateFlow.value.tabs)) }
            MenuAction.CLOSE_TAB -> {
                val tab = currentTab
                if (tab != null) {
                    // The tab is not closed here. A close prompt is put into the view state for
                    // the UI to act on.
                    stateFlow.emit(stateFlow.value.copy(closeTabPrompt = TabInfo(tab.id, false, false)))
                }
            }
            MenuAction.TRANSLATE -> { translatePage() }
            MenuAction.SWITCH_TAB_RIGHT -> {
                val next = findIndex(stateFlow.value.tabs) + 1
                // Wraps past the last tab to the first: with 3 tabs at index 2, next is 3 and
                // becomes 0.
                switchToStep(if (next < stateFlow.value.tabs.size) next else 0)
            }
            MenuAction.SWITCH_TAB_LEFT -> {
                val prev = findIndex(stateFlow.value.tabs) - 1
                // Wraps before the first tab to the last: with 3 tabs at index 0, prev is -1 and
                // becomes 2.
                switchToStep(if (prev < 0) stateFlow.value.tabs.size - 1 else prev)
            }
            MenuAction.WORD_LOOKUP -> {
                val tab = currentTab
                if (tab != null) {
                    val text = tab.pageState.selectedText
                    // Nothing happens without a text selection.
                    if (text != null) submitQuery(text)
                }
            }
            // Jump to the n-th tab, clamped to the last one.
            MenuAction.TAB_SWITCH_1 -> { switchToStep(minOf(0, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_2 -> { switchToStep(minOf(1, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_3 -> { switchToStep(minOf(2, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_4 -> { switchToStep(minOf(3, stateFlow.value.tabs.size - 1)) }
            // With 3 tabs, minOf(4, 2) selects index 2, the last tab.
            MenuAction.TAB_SWITCH_5 -> { switchToStep(minOf(4, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_6 -> { switchToStep(minOf(5, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_7 -> { switchToStep(minOf(6, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_8 -> { switchToStep(minOf(7, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_9 -> { switchToStep(minOf(8, stateFlow.value.tabs.size - 1)) }
            MenuAction.TAB_SWITCH_10 -> { switchToStep(minOf(9, stateFlow.value.tabs.size - 1)) }
        }
    }

    suspend fun onContextAction(payload: ContextAction, link: ContextTarget) {
        // Menus close before the branch runs, even when the payload has no URL and nothing else
        // happens.
        hideMenus()
        when (link) {
            ContextTarget.OPEN_IN_NEW_TAB -> {
                val target = payload.url
                if (target != null) {
                    val tab = currentTab
                    // The opener's origin and ownerId go with the new tab. Both are null when no
                    // tab is current.
                    openLinkInTab(UrlRequest(target), true, origin = tab?.origin, ownerId = tab?.ownerId)
                }
            }
            ContextTarget.OPEN_IN_BACKGROUND_TAB -> {
                val target = payload.url
                if (target != null) {
                    val tab = currentTab
                    // Differs from OPEN_IN_NEW_TAB only by passing false instead of true.
                    openLinkInTab(UrlRequest(target), false, origin = tab?.origin, ownerId = tab?.ownerId)
                }
            }
            ContextTarget.OPEN_IN_INCOGNITO_TAB -> {
                val target = payload.url
                if (target != null) {
                    activityHost.openIncognito(target)
                }
            }
            ContextTarget.SHARE_LINK -> {
                val target = payload.url
                if (target != null) {
                    activityHost.shareText(target, null)
                }
            }
            ContextTarget.COPY_LINK -> {
                val target = payload.url
                if (target != null) {
                    activityHost.copyUrl(target)
                }
                val toast = stringResolver.getString(R.string.message_link_copied)
                showMessage(toast, null)
            }
            ContextTarget.OPEN_IN_NEW_WINDOW -> {
                val target = payload.url
                if (target != null) {
                    openInNewWindow(target)
                }
            }
        }
    }

    suspend fun takeLongScreenshot() {
        hideMenus()
        val tab = currentTab ?: return
        // The progress message is shown before capture starts. The result message replaces it
        // afterward.
        showMessage(stringResolver.getString(R.string.long_screenshot_taking), null)
        // Capture runs in the tab's own coroutine context, while the file write below runs on
        // Dispatchers.IO so it stays off the caller's dispatcher. A null bitmap and a failed save
        // both end in the same failure message.
        val bitmap: Bitmap? = withContext(tab.scope.coroutineContext) { tab.captureFullPage() }
        val messageId = if (bitmap == null) {
            R.string.long_screenshot_failed
        } else {
            val fileName = screenshotFileName(tab)
            val saved = withContext(Dispatchers.IO) { activityHost.saveImage(fileName, bitmap) }
            if (saved) R.string.long_screenshot_saved else R.string.long_screenshot_failed
        }
        showMessage(stringResolver.getString(messageId), null)
    }

    suspend fun resolveToolbarVisibility(visible: Boolean): ToolbarVisibility {
        // With auto-hide off, the visible argument is ignored and the toolbar stays fixed.
        if (!preferences.autoHideToolbar.isEnabled()) {
            return ToolbarVisibility.FIXED
        }
        return if (visible) ToolbarVisibility.SHOW else ToolbarVisibility.HIDE
    }

    suspend fun onOverflowMenuAction(item: OverflowMenuItem) {
        when (item) {
            OverflowMenuItem.HOME -> { loadStartPage() }
            OverflowMenuItem.NEW_INCOGNITO_TAB -> { activityHost.openIncognito(null) }
            OverflowMenuItem.SHARE -> {
                // A blank URL counts as missing, so nothing is shared.
                val url = currentTab?.url?.takeUnless { it.isBlank() }
                if (url != null) {
                    activityHost.shareText(url, currentTab?.title)
                }
            }
            OverflowMenuItem.NEW_TAB -> { openLinkInTab(newTabPage, true, TabOpenMode.POP_UP) }
            OverflowMenuItem.DOWNLOADS -> {
                // Requires activityHost.activity to be a FragmentActivity, or the cast throws
                // ClassCastException.
                val context: Context = activityHost.activity as FragmentActivity
                context.startActivity(Intent(context, DownloadsActivity::class.java))
            }
            OverflowMenuItem.FIND_IN_PAGE -> {
                currentTab?.findInPage("")
                stateFlow.emit(stateFlow.value.copy(findQuery = ""))
            }
            OverflowMenuItem.COPY_LINK -> {
                val url = currentTab?.url?.takeUnless { it.isBlank() }
                if (url != null) {
                    activityHost.copyUrl(url)
                }
                showMessage(stringResolver.getString(R.string.message_link_copied), null)
            }
            OverflowMenuItem.ADD_BOOKMARK -> {
                if (currentTab?.url?.takeUnless { it.isBlank() } != null) {
                    addBookmark()
                }
            }
            OverflowMenuItem.TAB_OVERVIEW -> {
                stateFlow.emit(stateFlow.value.copy(isTabOverviewVisible = true))
            }
            OverflowMenuItem.ADD_TO_HOME_SCREEN -> {
                if (currentTab?.url?.takeUnless { it.isBlank() } != null) {
                    addToHomeScreen()
                }
            }
            OverflowMenuItem.SETTINGS -> {
                val context: Context = activityHost.activity as FragmentActivity
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            OverflowMenuItem.ADBLOCK_SETTINGS -> {
                val context: Context = activityHost.activity as FragmentActivity
                // Opens the same activity as SETTINGS and differs only by the "screen" extra.
                context.startActivity(Intent(context, SettingsActivity::class.java).putExtra("screen", "ADBLOCK"))
            }
            OverflowMenuItem.BOOKMARKS -> { openBookmarks() }
            OverflowMenuItem.HISTORY -> { openHistory() }
        }
    }
}
