@file:Suppress("ClassName")

package unnamed

import androidx.compose.runtime.MutableState
import com.zenveria.app.browser.BrowserActivity
import kotlinx.coroutines.launch

/** A choice of the delete menu of a list (CallbackAction 3, 4): all entries, or the chosen one. */
enum class DeleteAction { DELETE_ALL, DELETE }

/** A choice of a menu that opens an entry (CallbackAction 8, 17, 27 and its other kinds). */
enum class OpenInTabAction { NEW_TAB, BACKGROUND_TAB, INCOGNITO_TAB, SHARE }

/** A choice of the menu on a named entry (CallbackAction 13, 14). */
enum class NamedEntryAction { RENAME, REMOVE }

/** A choice of the menu on a link entry of a list (CallbackAction 15, 16, 18 to 21). */
enum class LinkEntryAction { NEW_TAB, BACKGROUND_TAB, INCOGNITO_TAB, SHARE, COPY_LINK, REMOVE }

/** MenuActionSupplier's destinations: the presenter's onOverflowMenuAction, after which the menu closes (onDone). */
object MenuNavigation {
    @JvmStatic
    fun open(viewModel: AutomationViewModel, onDone: () -> Any?, destination: MenuDestination) {
        viewModel.coroutineScope.launch { viewModel.onOverflowMenuAction(destination) }
        onDone()
    }
}

/** MenuActionSupplier's events (AutomationViewModel.onEvent): each starts the presenter member it names. */
sealed class MenuEvent(val start: suspend AutomationViewModel.() -> Unit)

/** Reopen the last closed tab. */
class sh0 private constructor() : MenuEvent({ restoreLastTab() }) { companion object { @JvmField val a = sh0() } }

/** Ad blocking on this site: the site goes on the allow list, or off it. */
class oj0 private constructor() : MenuEvent({ resolveHostPermission() }) { companion object { @JvmField val a = oj0() } }

/** The page tools: a long screenshot of the page. */
class eg0 private constructor() : MenuEvent({ takeLongScreenshot() }) { companion object { @JvmField val a = eg0() } }

/** Reader mode. */
class di0 private constructor() : MenuEvent({ loadReader() }) { companion object { @JvmField val a = di0() } }

/** The AI assistant's panel, with the current page handed to its chat. */
class mh0 private constructor() : MenuEvent({ startSearch() }) { companion object { @JvmField val a = mh0() } }

/** The media hub: the media the page's requests loaded and the page's own media elements. */
class zh0 private constructor() : MenuEvent({
    val tab = currentTab
    tab?.detectMedia()
    @Suppress("UNCHECKED_CAST")
    (activityHost.owner as BrowserActivity).openMediaHub(MediaHubRequest(tab?.webClient?.recentRequests?.value as List<Any?>? ?: stateFlow.value.sniffedMedia))
}) { companion object { @JvmField val a = zh0() } }

/** The page tools: print the page. */
class lj0 private constructor() : MenuEvent({ printPage() }) { companion object { @JvmField val a = lj0() } }

/** The page tools: export the page as Markdown. */
class fi0 private constructor() : MenuEvent({ exportMarkdown() }) { companion object { @JvmField val a = fi0() } }

/** The page in the other window. */
class uj0 private constructor() : MenuEvent({ openInOtherWindow(null) }) { companion object { @JvmField val a = uj0() } }

/** Desktop site for the current tab, which loads again. */
class hi0 private constructor() : MenuEvent({ currentTab?.let { it.toggleDesktopMode(); it.reload() } }) { companion object { @JvmField val a = hi0() } }

/** The user scripts screen. */
class li0 private constructor() : MenuEvent({ activityHost.openUserScripts() }) { companion object { @JvmField val a = li0() } }

/** The page tools: watch the page every 60 minutes, the period of the checker's job (PageWatchScheduler). */
class vi0 private constructor() : MenuEvent({ watchPage(60) }) { companion object { @JvmField val a = vi0() } }

/** The tab list. */
class mj0 private constructor() : MenuEvent({ onOverflowMenuAction(MenuDestination.TAB_OVERVIEW) }) { companion object { @JvmField val a = mj0() } }

/**
 * An entry of the window's menu (BlockedPageContent 4), by its kind: starts the entry's menu action
 * (MenuActionSupplier, of the kind in [SUPPLIER]) on the presenter; its onDone closes the menu.
 */
class MenuAction(private val viewModel: AutomationViewModel, private val sheetVisible: MutableState<Boolean>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        val close = { sheetVisible.value = false }
        when (kind.toInt()) {
            // The window's entries that MenuActionSupplier has no kind for: home, the Wi-Fi
            // transfer, and the home page's wallpaper (a picture, picked through documentLauncher).
            24 -> MenuNavigation.open(viewModel, close, MenuDestination.HOME)
            25 -> { close(); viewModel.activityHost.openTransfers() }
            26 -> { close(); (viewModel.activityHost.owner as BrowserActivity).documentLauncher.launch("image/*") }
            else -> MenuActionSupplier(viewModel, close, SUPPLIER[kind.toInt()]).invoke()
        }
    }

    companion object {
        /**
         * The menu's kinds to MenuActionSupplier's: the toggles 16 desktop site, 3 ad blocking on this site,
         * 10 reader mode, 11 the AI assistant; the entries 12 new tab, 13 other window, 14 incognito, 15 share,
         * 17 add to home screen, 18 bookmarks, 19 history, 20 downloads, 0 reopen closed tab, 1 settings,
         * 2 find in page, 4 copy link, 5 user scripts, 6 long screenshot, 7 watch page, 8 media, 9 ad-block
         * settings; and those the window adds after them: 21 print, 22 export as Markdown, 23 the tab list
         * (24 home, 25 the Wi-Fi transfer and 26 the wallpaper are the window's own, above).
         */
        private val SUPPLIER = byteArrayOf(0, 14, 11, 4, 12, 21, 6, 22, 9, 5, 7, 8, 17, 19, 18, 10, 20, 13, 2, 1, 3, 15, 16, 23)
    }
}
