package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.print.PrintManager
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.R
import com.zenveria.app.SecondWindowActivity
import com.zenveria.app.viewer.DocumentViewerActivity
import java.io.File
import java.io.IOException
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AutomationViewModel internal constructor(
    val tabController: TabController,
    val browserActions: BrowserActions,
    val scope: ViewModelScope,
    val eventSink: EventSink,
    val preferenceStore: PreferenceStore,
    val dataHolder: DataHolder,
    val downloadManager: DownloadManager2,
    val bookmarkPageFactory: BookmarkPageFactory,
    val aboutPageRouter: AboutPageRouter,
    val homePageProvider: HomePageProvider,
    val stateHolder: StateHolder2,
    val historyRepository: HistoryRepository,
    val pageProvider: PageProvider,
    val sessionTabsManager: SessionTabsManager,
    val isEnabled: Boolean,
    val pageLoader: PageLoader,
    val bookmarkStore: BookmarkStore,
    val resourceProvider: ResourceProvider,
    val localeRepository: LocaleRepository,
    val appComponent: AppComponent,
    val activityLauncher: ActivityLauncher,
    val settingsSource: SettingsSource,
    val contentBlocker: ContentBlocker,
    val settingsRepository: SettingsRepository,
) {
    var currentTab: WebTabController? = null
    var loadedItems: List<Any?>? = null
    val state: MutableStateFlow<BrowserViewState>
    var currentViewState: ViewState? = null

    suspend fun printPage() {
        closeOverlays()
        val tab = currentTab ?: return
        val s = buildFileName(tab)
        val webView = tab.webView()
        val printAdapter = webView?.createPrintDocumentAdapter(s)
        if (printAdapter != null) {
            val fragmentActivity = this.browserActions.host as FragmentActivity
            try {
                val printManager = fragmentActivity.getSystemService(PrintManager::class.java)
                printManager.print(s, printAdapter, null)
            } catch (e: ActivityNotFoundException) {
                // Duration 1 is Toast.LENGTH_LONG, and this path runs when no print UI can be
                // started.
                Toast.makeText(fragmentActivity, R.string.export_pdf_unavailable, 1).show()
            }
        }
    }

    suspend fun openInOtherWindow(url: String?) {
        val fragmentActivity = browserActions.host as FragmentActivity
        // This flips between the two activities, so calling it from either window always opens the
        // other one.
        val target =
            if (fragmentActivity is SecondWindowActivity) DefaultBrowserActivity::class.java
            else SecondWindowActivity::class.java
        val intent = Intent(fragmentActivity, target)
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
        }
        fragmentActivity.startActivity(
            intent.addFlags(
                Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
        // The hint appears only outside multi-window mode, where the adjacent launch cannot show
        // the two windows side by side.
        if (!fragmentActivity.isInMultiWindowMode) {
            showMessage(resourceProvider.getString(R.string.other_window_hint), null)
        }
    }

    fun onFileChooserResult(result: ActivityResult) {
        val tab = currentTab ?: return
        val chromeClient = tab.chromeClient()
        // parseResult gives null when the chooser was cancelled, and that null is still passed on
        // so the page's pending request completes.
        val filePathCallback =
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        val valueCallback = chromeClient.filePathCallback
        valueCallback?.onReceiveValue(filePathCallback)
        // The callback is dropped after one delivery so a later result cannot reach a request that
        // was already answered.
        chromeClient.filePathCallback = null
    }

    suspend fun openAboutPage(str: String) {
        openPage(aboutPageRouter, true, url = str)
        val value = state.value
        // Progress is reset to 0 so the progress bar does not keep a value from the previous page.
        state.emit(value.copy(progress = 0))
    }

    suspend fun clearDisplayUrl() {
        val tab = currentTab
        if (tab != null) {
            tab.clearUrl()
        }
        val value = state.value
        state.emit(value.copy(displayUrl = null))
    }

    // Clears all browsing data and tabs, then terminates the process.
    suspend fun quit() {
        openPage(BlankPage(), true)
        tabController.storage.clear()
        // The session tabs are cleared on the IO dispatcher because clear() touches storage, and
        // quit waits for it before closing tabs.
        withContext(sessionTabsManager.dispatchers.io) { sessionTabsManager.clear() }
        tabController.closeAllTabs()
        val value = state.value
        state.emit(buildTabState(value))
        browserActions.shutdown()
        // exitProcess never returns, so the shutdown above is the last work done and nothing after
        // this line runs.
        exitProcess(1)
    }

    suspend fun setDisplayUrl(url: String?) {
        val tab = currentTab
        if (tab != null) {
            tab.setUrl(url)
        }
        val value = state.value
        state.emit(value.copy(displayUrl = url))
    }

    suspend fun openDocument(entry: DownloadRequest2, info: FileInfo) {
        val resources = resourceProvider
        var string = resources.getString(R.string.viewer_opening)

        showMessage(string, null)
        val it: File
        try {
            it = withContext(dataHolder.dispatchers.io) { dataHolder.download(entry) }
        } catch (exc: IOException) {
            val actions = this.browserActions
            actions.enqueueDownload(entry)
            string = resources.getString(R.string.download_pending)
            showMessage(string, null)
            return
        }
        clearError()
        // first() throws if info.names is empty, so callers must supply at least one name.
        val firstFileTitle = info.names.first() as String?
        val str = entry.url
        val fragmentActivity = this.browserActions.host as FragmentActivity
        val fromFile = Uri.fromFile(it)
        fragmentActivity.startActivity(
            DocumentViewerActivity.newIntent(
                fragmentActivity,
                fromFile,
                firstFileTitle,
                str
            )
        )
    }

    suspend fun performAction(event: BrowserActionHandler) {
        val tab = currentTab ?: return
        tab.performAction(event)
    }

    suspend fun reloadPage() {
        var url: String? = null
        val tab = currentTab
        if (tab != null) {
            url = tab.url()
        }
        // A null or non-internal URL gets a plain reload, and only internal pages are rebuilt from
        // their providers below.
        if (url == null || !InternalUrls.isInternalUrl(url)) {
            val tab2 = currentTab
            tab2?.reload()
            return
        }
        if (!InternalUrls.isBookmarksUrl(url)) {
            if (InternalUrls.isPagesUrl(url)) {
                val tab3 = currentTab
                tab3?.showPage(pageProvider)
            } else {
                if (InternalUrls.isHistoryUrl(url)) {
                    val tab4 = currentTab
                    tab4?.showPage(historyRepository)
                    return
                }
                val tab5 = currentTab
                tab5?.reload()
            }
        } else {
            // The bookmarks page is rebuilt first so the reload shows current bookmarks.
            bookmarkPageFactory.rebuild()
            val tab6 = currentTab
            tab6?.reload()
        }
    }

    suspend fun performSecondaryAction(event: BrowserActionHandler) {
        val tab = currentTab ?: return
        tab.performSecondaryAction(event)
    }

    fun refreshHomePage() {
        val tab = currentTab ?: return
        val url = tab.url()
        // Only a tab on the home URL is re-rendered, and any other page is left as it is.
        if (!InternalUrls.isHomeUrl(url)) {
            return
        }
        tab.showPage(homePageProvider)
    }

    suspend fun onBookmarkAction(item: ViewState, action: Cache) {
        closeOverlays()
        // The branches depend on the declaration order of Cache: ordinal 0 edits, 1 deletes, and
        // any other value throws.
        when (action.ordinal) {
            0 -> {
                updateState(state) { it.copy(editingItem = item) }
                // Editing only changes state, so the list and page reload below are skipped.
                return
            }
            1 -> {
                val s = item.id()
                withContext(scope.dispatcher) { scope.delete(s) }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Reload the list and publish the mapped suggestions.
        val items = loadSuggestions(scope, currentViewState)
        loadedItems = items
        val suggestions = mapSuggestions(items)
        val value = state.value
        state.emit(value.copy(suggestions = suggestions))

        val tab = currentTab ?: return
        val url = tab.url()
        // The page is reloaded only when the tab is currently showing bookmarks.
        if (url == null || !InternalUrls.isBookmarksUrl(url)) {
            return
        }
        reloadPage()
        val tab2 = currentTab ?: return
        tab2.refresh()
    }

    suspend fun restoreLastTab() {
        val lastTab = withContext(tabController.dispatchers.background) { tabController.lastClosedTab() }
        val value = state.value
        state.emit(buildTabState(value))
        if (lastTab != null) {
            restoreTab(tabController.tabById(lastTab.id), true)
        }
    }
}
