/*
 * Holds the browser window's UI state in one MutableStateFlow. It turns menu picks, keyboard
 * shortcuts, long-presses, back presses, intents and dialog results into calls on the tab
 * controller, the bookmark database, the credential store and the other collaborators, then
 * publishes a copied state. The selected tab is kept in currentTab, which restoreTab assigns;
 * restoreTab also cancels the jobs that collected the previous tab's flows and starts new ones for
 * the new tab. Bookmark panels keep the folder on screen in currentState and its raw nodes in
 * loadedItems, so a click by position is only valid after a load. Snackbar actions wait in
 * pendingDialog until clearPendingRequest runs them or cancelPendingRequest drops them.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.app.Activity
import android.net.Uri
import android.webkit.WebSettings
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.R
import com.zenveria.app.browser.BrowserActivity
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import android.content.ActivityNotFoundException
import android.content.Intent
import android.print.PrintManager
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.SecondWindowActivity
import com.zenveria.app.viewer.DocumentViewerActivity
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.graphics.Bitmap
import com.zenveria.app.download.manager.DownloadsActivity
import com.zenveria.app.settings.activity.SettingsActivity
import kotlinx.coroutines.Dispatchers
import android.util.Base64
import java.util.regex.Pattern
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import androidx.core.content.ContextCompat
import android.util.Patterns
import android.util.Log
import android.webkit.URLUtil
import com.permissionx.guolindev.PermissionMediator

class AutomationViewModel internal constructor(
    val tabRepository: TabController,
    val activityHost: BrowserActions,
    val scope: BookmarkDatabase,
    val scriptManager: ScriptRepository,
    val historyRepository: EventSink,
    val historyRecorder: HistoryRecorder?,
    val queryStateHolder: QueryStateHolder,
    val dataHolder: DataHolder,
    val documentLoader: DownloadManager2,
    val bookmarkPageFactory: BookmarkPageFactory,
    internal val aboutPageRouter: AboutPageRouter,
    internal val homePageProvider: HomePageHandler,
    val homePreferences: WallpaperStore,
    internal val homeConfigManager: HomeConfigManager,
    internal val historyPage: HistoryPageHandler,
    internal val pageProvider: DownloadsPageHandler,
    val scheduler: AddressFormatter,
    val itemCatalog: ItemCatalog,
    val sessionTabsManager: SessionTabsManager,
    val hostPermissions: HostPermissions,
    @JvmField val mediaStore: TypedWrapper?,
    val enabled: Boolean,
    secondaryEnabled: Boolean,
    val resourceHolder: ResourceHolder,
    val pageWatchStore: OptionsRepository,
    val pageWatchScheduler: PageWatchScheduler,
    val pageLoader: PageLoader,
    val credentialsRepository: ParserConfig,
    val bookmarks: BookmarkStore,
    val automationRepository: MacroStore,
    val recordingPlayer: MacroRecorder,
    dispatchers: AppDispatchers,
    val translator: LetterIconFactory,
    val stringResolver: ResourceProvider,
    val preferences: PreferenceRepository,
    val featureSettings: BrowserSettings,
    val themeSource: ThemeRepository,
    val readerExtractor: SettingsSource,
    val queryController: AiChatController,
    val settingsRepository: ReaderRepository,
    sessionRepository: ProfileRepository,
    val analytics: TransitionFlags,
) {
    // The hosting BrowserActivity, or null. exportMarkdown writes the text and MIME type onto it
    // before it opens the save picker, and does nothing if it is null.
    @JvmField var activity: BrowserActivity? = null
    /** The window's actions (share, copy, shortcuts, ...), as the presenter's members name them. */
    val host: BrowserActions get() = activityHost
    /** The downloads list (the app's DownloadListener), for links long-pressed on the downloads page. */
    val downloadHandler: DownloadListener
        get() = AnimatorUtils.getAppComponent(host.activity).searchProvider.get() as DownloadListener
    /** What a new tab opens: the start page the settings name. */
    internal val historyStore: UrlHandler get() = aboutPageRouter
    // The tab the window shows. restoreTab assigns it. Nearly every action reads it again after a
    // suspension instead of keeping a local copy, because a tab switch can replace it in the
    // meantime.
    var currentTab: WebTabController? = null
    var isInitializing = false
    var pendingPage: PendingPage? = null
    var pendingActionHandler: ActionHandler? = null
    var resumed: Boolean = false
    var pendingTabId: Int? = null
    // Every task of this class runs here on the main dispatcher. The SupervisorJob keeps one
    // failing child, such as a tab observer, from cancelling the others.
    val coroutineScope = CoroutineScope(dispatchers.main + SupervisorJob())
    val mutex: Mutex = Mutex()
    // The dialog shown in the UI is held in stateFlow.value.dialog, and every dismissal clears
    // that field.
    var dialogState: DialogState = NoDialog
    // The raw nodes of the bookmark folder last loaded, in display order. clickNode and
    // onTabItemClicked read them by position, so each reload of the bookmark list must reassign
    // this field.
    var loadedItems: List<Any?> = emptyList()
    // The jobs that collect the current tab's flows. restoreTab cancels and clears them all before
    // it launches the set for the new tab.
    val pendingRequests = ArrayList<Any?>()
    /** One job per tab of the tab list, by tab id (TabSyncContinuation starts and stops them). */
    @JvmField val tabJobs = LinkedHashMap<Int, Job>()
    // The same map object as tabJobs, not a copy.
    val keyedJobs: LinkedHashMap<Int, Job> get() = tabJobs
    // Resolved once at construction. It stands in for missing tab titles, for empty file names and
    // for a missing URL in createShortcut.
    val defaultTitle: String = stringResolver.getString(R.string.untitled)
    // The single source of UI state. Every update reads value, builds a changed copy and emits it.
    // Nothing locks the read and the emit together, so each update assumes it runs on the main
    // dispatcher of coroutineScope.
    val stateFlow: MutableStateFlow<BrowserViewState> = MutableStateFlow(
        BrowserViewState(
            "", "", Pair(0, 0), EmptyContent, true, 0, true, null, false, 0, null, false, false, UserScriptPage(),
            emptyList<Any>(), false, false, emptyList<Any>(), false, true, true, null, enabled, secondaryEnabled, false,
            emptyList<TabItem>(), "", false, null, null, false, false, false, -1, ToolbarVisibility.FIXED
        )
    )

    // The action of the snackbar now showing. showMessage sets it, clearPendingRequest runs it and
    // cancelPendingRequest drops it.
    var pendingDialog: SnackbarAction? = null
    var hasPendingMinimize: Boolean = false
    var savedTabRef: TabGroup? = null
    var pendingAction: OpenUrlRequest? = null
    // When true, onBackPressed first hides the full-screen custom view and does nothing else.
    var isCustomViewShown: Boolean = false
    var pendingIndex: Int? = null
    // The bookmark folder currently browsed. AllItemsState is the top level; clickNode moves into
    // a folder and restoreState comes back.
    var currentState: ViewState = AllItemsState

    init {
        // Four startup tasks are launched at once. Each runs on its own under the supervisor job,
        // so their order of completion is not fixed.
        coroutineScope.launch(block = InitTask(this, null, 1))
        coroutineScope.launch(block = StateTask(this, null, 2))
        coroutineScope.launch(block = SessionTask(sessionRepository, this, null, 13))
        coroutineScope.launch(block = StateTask(this, null, 3))
    }

    // Optionally reopens the pending page in an ephemeral tab, then discards it.
    suspend fun dismissPendingPage(reopen: Boolean) {
        // The sheet is dismissed first, so the page opens with no dialog over it.
        clearLoadingState()
        if (reopen) {
            val page = pendingPage
            if (page != null) {
                // The page reopens as an EPHEMERAL tab, so a later back press closes that tab
                // instead of walking its history.
                openLinkInTab(UrlRequest(page.url), true, TabType.EPHEMERAL)
            }
        }
        pendingPage = null
    }

    // The current load is stopped before the reload, so the reload is not queued behind a page
    // still loading.
    suspend fun restartCurrentTab() {
        clearLoadingState()
        currentTab?.stopLoading()
        currentTab?.reload()
    }

    suspend fun clearLoadingState() {
        val value = stateFlow.value
        // Only the dialog field is cleared; the rest of the state is carried over unchanged.
        stateFlow.emit(value.copy(dialog = null))
    }

    suspend fun checkBookmarkState() {
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // Internal pages can never be bookmarked, whatever the preference says.
        val isEnabled = if (UrlChecks.isInternalUrl(url)) {
            false
        } else {
            featureSettings.preferences.isEnabled()
        }
        updateState(stateFlow) { it.copy(isBookmarkEnabled = isEnabled) }
    }

    suspend fun handleScriptAction(script: UpdateRequest, action: ScriptAction) {
        clearLoadingState()
        // Ordinal 0 removes the script; ordinal 1 switches it on or off.
        when (action.ordinal) {
            0 -> scriptManager.removeScript(script.id)
            1 -> scriptManager.updateScript(script.id) { it.copy(enabled = !it.enabled) }
            else -> throw NoWhenBranchMatchedException()
        }
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // A null URL or any URL that is not http(s), such as an internal page, is left alone,
        // since the script change only matters for web pages.
        if (url == null || !UrlChecks.isHttpUrl(url)) {
            return
        }
        // The reload applies the changed script list to the page that is open.
        reloadPage()
    }

    // The sheet is closed before a fixed search page opens in a new selected tab.
    suspend fun openScriptMarket() {
        clearLoadingState()
        val request = UrlRequest("https://scriptcat.org/zh-CN/search")
        openLinkInTab(request, true)
    }

    fun launchTask(event: MediaEvent) {
        // The event's work runs on the class scope, so the caller does not wait for it.
        coroutineScope.launch(block = EventTask(event, this, null, 1.toByte()))
    }

    suspend fun setHomeWallpaper(uri: Uri) {
        try {
            // If saving throws IOException, the home page is not refreshed and the failure message
            // is shown.
            homePreferences.saveWallpaper(uri)
            // The home page is only redrawn when the current tab shows it; see refreshHomePage.
            refreshHomePage()
        } catch (e: IOException) {
            val text = stringResolver.getString(R.string.home_wallpaper_failed)
            showMessage(text, null)
        }
    }

    suspend fun exportMarkdown() {
        clearLoadingState()
        val tab = currentTab ?: return
        // A null result means the page has no readable article, which leads to the unavailable
        // message at the end.
        val article = readerExtractor.extract(tab)
        if (article != null) {
            val activityHost = activity
            if (activityHost != null) {
                val fileName = buildFileName(tab) + ".md"
                val url = article.url
                val builder = StringBuilder("# ")
                builder.append(article.title.trim())
                builder.append("\n\n")
                // Missing site name or byline parts are dropped. With both present the line is
                // "Site · Author"; with neither, the quote block is skipped.
                val metadata = listOfNotNull(article.siteName, article.byline).joinToString(" \u00b7 ")
                if (metadata.length > 0) {
                    builder.append("> ")
                    builder.append(metadata)
                    builder.append("\n> \n")
                }
                // The article URL is always written as a quote line, and it is empty when the
                // article has none.
                val header = builder.append("> ").append(url ?: "").append("\n\n")
                // The article HTML is parsed with its own URL as base, so relative links can
                // resolve against it.
                val body: Element = Jsoup.parseBodyFragment(article.text, url ?: "").body()
                val converter = HtmlToMarkdown()
                converter.appendBlocks("", body)
                // Runs of three or more newlines left by the converter are cut to one blank line:
                // "a\n\n\n\nb" becomes "a\n\nb".
                val rawMarkdown = Regex("\n{3,}").replace(converter.out.toString(), "\n\n")
                // Surrounding whitespace is trimmed and exactly one trailing newline is added. The
                // text waits on the activity until the picker returns.
                activityHost.lastUrl = header.append(rawMarkdown.trim()).toString().trimEnd() + "\n"
                activityHost.mimeType = "text/markdown"
                // The picker is seeded with the .md file name.
                activityHost.mediaPickerLauncher.launch(fileName)
            }
            return
        }
        val text = stringResolver.getString(R.string.export_markdown_unavailable)
        showMessage(text, null)
    }

    suspend fun watchPage(interval: Int) {
        clearLoadingState()
        val tab = currentTab ?: return
        // Nothing is watched when the tab has no URL. A missing title falls back to defaultTitle.
        val url = tab.currentUrl() ?: return
        val title = tab.title() ?: defaultTitle
        pageWatchStore.saveItem(OptionItem(url, title, interval))
        // The scheduler is invoked after the new item is saved, so the new interval is in the
        // store when it runs.
        pageWatchScheduler()
        val hostActivity = activityHost.activity as FragmentActivity
        // The notification permission only exists as a runtime permission from Android 13
        // (TIRAMISU). Older versions, and a permission already granted, skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                hostActivity,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val request = PermissionMediator(hostActivity)
            // Whether it is granted or not, nothing more is done here.
            request.permissions(listOf(Manifest.permission.POST_NOTIFICATIONS))
                .request { _, _, _ -> }
        }
        // The confirmation includes the chosen interval.
        val text = stringResolver.formatString(R.string.page_watch_added, interval)
        showMessage(text, null)
        coroutineScope.launch(block = StateTask(this, null, 6))
    }

    suspend fun printPage() {
        // The sheet is closed first so it is not over the print dialog.
        dismissSheet()
        val tab = currentTab ?: return
        // The same URL-derived name serves as the print job name and as the document name of the
        // adapter.
        val s = buildFileName(tab)
        val webView = tab.webView()
        // With no WebView there is no adapter, and nothing happens.
        val printAdapter = webView?.createPrintDocumentAdapter(s)
        if (printAdapter != null) {
            val fragmentActivity = this.activityHost.host as FragmentActivity
            try {
                val printManager = fragmentActivity.getSystemService(PrintManager::class.java)
                printManager!!.print(s, printAdapter, null)
            } catch (e: ActivityNotFoundException) {
                // Where no print service can be reached, a long toast (duration 1) is shown
                // instead.
                Toast.makeText(fragmentActivity, R.string.export_pdf_unavailable, 1).show()
            }
        }
    }

    suspend fun openInOtherWindow(url: String?) {
        val fragmentActivity = activityHost.host as FragmentActivity
        // The two window activities alternate: from the second window the link goes to the default
        // one, and from any other activity to the second window.
        val target =
            if (fragmentActivity is SecondWindowActivity) DefaultBrowserActivity::class.java
            else SecondWindowActivity::class.java
        val intent = Intent(fragmentActivity, target)
        // A null url opens the other window with no page data.
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
        }
        // FLAG_ACTIVITY_LAUNCH_ADJACENT only places the window beside this one in split-screen;
        // NEW_TASK is needed for the adjacent launch to take effect.
        fragmentActivity.startActivity(
            intent.addFlags(
                Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
        // Outside multi-window mode the new window covers this one, so a hint explains where it
        // went.
        if (!fragmentActivity.isInMultiWindowMode) {
            showMessage(stringResolver.getString(R.string.other_window_hint), null)
        }
    }

    fun onFileChooserResult(result: ActivityResult) {
        val tab = currentTab ?: return
        val chromeClient = tab.chromeClient()
        // An empty list or null comes back when the user cancels, and it is still handed over so
        // the page's file input gets an answer.
        val filePathCallback =
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        val valueCallback = chromeClient.filePathCallback
        valueCallback?.onReceiveValue(filePathCallback)
        // The callback is cleared after one use so a later file chooser starts with a fresh one.
        chromeClient.filePathCallback = null
    }

    suspend fun openAboutPage(str: String) {
        // The new tab is selected, and ownerId becomes the tab's label.
        openLinkInTab(aboutPageRouter, true, ownerId = str)
        val value = stateFlow.value
        // The progress bar is reset after the tab opens.
        stateFlow.emit(value.copy(progress = 0))
    }

    suspend fun clearDisplayUrl() {
        val tab = currentTab
        if (tab != null) {
            // The tab's own URL override is cleared as well as the address bar, so the two stay in
            // step.
            tab.clearUrl()
        }
        val value = stateFlow.value
        stateFlow.emit(value.copy(displayUrl = null))
    }

    // Clears all browsing data and tabs, then terminates the process.
    suspend fun quit() {
        // A blank tab is opened before everything is closed, so no page from the session stays
        // loaded while the rest is torn down.
        openLinkInTab(UrlRequest("about:blank"), true)
        // The closed-tab stack is emptied, so buildTabState publishes canReopenTab = false.
        tabRepository.historyStore.stack.clear()
        tabRepository.settings.clearSavedTabs()
        tabRepository.closeAllTabs()
        val value = stateFlow.value
        stateFlow.emit(buildTabState(value))
        activityHost.shutdown()
        // The process is ended directly; nothing after this line runs.
        exitProcess(1)
    }

    suspend fun setDisplayUrl(url: String?) {
        val tab = currentTab
        if (tab != null) {
            // The override is stored on the tab too, so it outlives a later switch back to this
            // tab.
            tab.setUrl(url)
        }
        val value = stateFlow.value
        stateFlow.emit(value.copy(displayUrl = url))
    }

    suspend fun reloadPage() {
        var url: String? = null
        val tab = currentTab
        if (tab != null) {
            url = tab.url()
        }
        // Web pages and a missing URL get a plain reload; only internal pages are routed below.
        if (url == null || !UrlChecks.isInternalUrl(url)) {
            val tab2 = currentTab
            tab2?.reload()
            return
        }
        if (!UrlChecks.isBookmarksUrl(url)) {
            if (UrlChecks.isDownloadsUrl(url)) {
                val tab3 = currentTab
                // The downloads page is rebuilt from its provider instead of reloaded.
                tab3?.showPage(pageProvider)
            } else {
                if (UrlChecks.isHistoryUrl(url)) {
                    val tab4 = currentTab
                    // The history page is rebuilt the same way, from its own handler.
                    tab4?.showPage(historyPage)
                    return
                }
                val tab5 = currentTab
                tab5?.reload()
            }
        } else {
            // The bookmarks page is regenerated before the reload, so the reload shows the current
            // bookmarks.
            bookmarkPageFactory.createPage()
            val tab6 = currentTab
            tab6?.reload()
        }
    }

    fun refreshHomePage() {
        val tab = currentTab ?: return
        val url = tab.url()
        // Only a tab on the home page is redrawn, so wallpaper changes do not disturb other pages.
        if (!UrlChecks.isHomeUrl(url)) {
            return
        }
        tab.showPage(homePageProvider)
    }

    suspend fun onBookmarkAction(item: ViewState, action: BookmarkItemAction) {
        dismissSheet()
        // Ordinal 0 opens the folder editor and returns at once; ordinal 1 deletes the item on the
        // database dispatcher and continues below.
        when (action.ordinal) {
            0 -> {
                updateState(stateFlow) { it.copy(dialog = FolderEditDialog(item)) }
                return
            }
            1 -> {
                val s = item.id()
                withContext(scope.dispatcher) { scope.delete(s) }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Reload the list and publish the mapped suggestions.
        val items = loadSuggestions(scope, currentState)
        loadedItems = items
        val suggestions = resolveEntries(items)
        val value = stateFlow.value
        stateFlow.emit(value.copy(bookmarks = suggestions))

        // A bookmarks page that is open is rebuilt so it no longer lists the deleted item; other
        // pages are left alone.
        val tab = currentTab ?: return
        val url = tab.url()
        if (url == null || !UrlChecks.isBookmarksUrl(url)) {
            return
        }
        reloadPage()
        val tab2 = currentTab ?: return
        tab2.reload()
    }

    suspend fun restoreLastTab() {
        // The closed-tab record is read off the main thread. Its removal is published at once, so
        // canReopenTab updates even when the stack was empty.
        val lastTab = withContext(tabRepository.dispatcher.background) { tabRepository.lastClosedTab() }
        val value = stateFlow.value
        stateFlow.emit(buildTabState(value))
        if (lastTab != null) {
            // The reopened tab is selected and its progress is reset.
            restoreTab(tabRepository.selectTab(lastTab.id), true)
        }
    }

    suspend fun pauseCurrentTab() {
        val tab = currentTab ?: return
        // Does nothing when there is no forward history.
        if (!tab.canGoForward2()) return
        // The current tab may have changed while suspended
        currentTab?.goForward2()
    }

    suspend fun restoreTab(
        tab: WebTabController?,
        resetState: Boolean,
    ) {
        // Selecting the tab already shown only resets the progress bar; its collectors stay as
        // they are.
        if (tab == currentTab) {
            stateFlow.emit(stateFlow.value.copy(progress = 0))
            return
        }
        val previous = currentTab
        if (previous != null) {
            // The tab being left gets low priority and its WebView is paused with offscreen
            // pre-raster off, so it stops drawing in the background.
            previous.priority = TabPriority.LOW
            val wv = previous.getWebView()
            if (wv != null) {
                wv.onPause()
                wv.settings.setOffscreenPreRaster(false)
            }
        }
        currentTab = tab
        // With no tab left, the address bar shows what the formatter makes of an empty URL.
        if (tab == null) {
            val url = scheduler.format("", null, false)
            updateState(stateFlow) { it.copy(displayUrl = url) }
            return
        }
        // The new tab is resumed before its flows are collected.
        tab.resume()
        if (resetState) {
            stateFlow.emit(stateFlow.value.copy(progress = 0))
        }
        // The call passes true, so the toolbar is shown for the new tab unless auto-hide is off,
        // in which case it stays FIXED.
        val visibility = resolveToolbarVisibility(true) as ToolbarVisibility
        updateState(stateFlow) { it.copy(toolbarVisibility = visibility) }

        // Stop the collectors that were bound to the previous tab
        val list = pendingRequests
        val size = list.size
        var i = 0
        // Each job of the previous tab is cancelled before the list is reused, so no collector
        // keeps writing the old tab's data into stateFlow.
        while (i < size) {
            val job = list[i]
            i++
            (job as Job).cancel(null)
        }
        list.clear()

        val pageState = tab.pageState
        val addressFlow = tab.addressFlow
        val contentFlow = pageState.contentFlow
        val pageFlow = tab.pageFlow
        // The address flow feeds three separate transforms (3, 0 and 1 below), each with its own
        // collector step.
        val addressCollector = TransformedFlow(TabFlowCollector(tab, null, 3), addressFlow)
        val statusFlow = tab.statusFlow
        val statusCollector = TransformedFlow(TabFlowCollector(tab, null, 4), statusFlow)
        val dialogEvents = pageState.dialogEvents
        val dialogCollector = TransformedFlow(TabEventCollector(tab, null, 0), dialogEvents)
        val messageEvents = pageState.messageEvents
        val messageCollector = TransformedFlow(TabEventCollector(tab, null, 1), messageEvents)
        val addressTransform = TransformedFlow(TabFlowCollector(tab, null, 0), addressFlow)
        val addressOperator = FlowOperator(addressTransform, this, 1)
        val secondAddressTransform = TransformedFlow(TabFlowCollector(tab, null, 1), addressFlow)
        val mappedAddress = MappedFlow(secondAddressTransform, 0)
        val viewFlow = tab.viewState().flow
        val viewAdapter = FlowAdapter(viewFlow, 2)
        val viewCollector = TransformedFlow(TabFlowCollector(tab, null, 2), viewAdapter)
        val combiner = TabStateCombiner(this, tab, null)
        // Nine flows go into one combined flow. One job collects it, and the TabStateCombiner
        // turns it into state updates for this tab.
        val flows = arrayOf<Flow<*>>(
            contentFlow,
            pageFlow,
            addressCollector,
            statusCollector,
            dialogCollector,
            messageCollector,
            addressOperator,
            mappedAddress,
            viewCollector,
        )
        val combined = FlowOperator(flows, combiner, 8)
        val collectTask = CollectTask(combined, null, 17)
        // Seventeen jobs are stored in total: the combined collector plus sixteen TabObserver
        // tasks indexed 0 to 15. The next switch cancels them all.
        list.add(coroutineScope.launch(block = collectTask))
        list.add(coroutineScope.launch(block = TabObserver(0, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(1, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(2, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(3, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(4, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(5, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(6, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(7, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(8, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(9, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(10, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(11, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(12, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(13, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(14, this, null, tab)))
        list.add(coroutineScope.launch(block = TabObserver(15, this, null, tab)))
    }

    suspend fun loadHistory() {
        // Both queries run on the database dispatcher. A tab without a URL is looked up with an
        // empty string.
        val entries = withContext(scope.dispatcher, HistoryQuery(scope, null, 3))
        val tab = currentTab
        val url = if (tab != null) tab.getUrl() else null
        val query = url ?: ""
        val lookup = HistoryLookup(scope, query, null, 0)
        val entry = withContext(scope.dispatcher, SuspendCall(lookup, null, 8))
        // The two results are applied together in one state update.
        updateState(stateFlow, HistoryStateUpdate(entry, entries, this, 7))
    }

    suspend fun showMessage(
        message: String,
        action: SnackbarAction?,
    ) {
        // A null action clears any action kept from the previous snackbar, so clearPendingRequest
        // cannot run an outdated one.
        pendingDialog = action
        updateState(stateFlow) { it.copy(ephemeral = EphemeralState(message, action)) }
    }

    /**
     * Maps keyboard shortcuts, context menu and overflow menu actions to tab operations. UI changes
     * are emitted by copying the current stateFlow value.
     */
    suspend fun onCommandStripAction(action: KeyAction) {
        when (action) {
            KeyAction.CTRL_F -> {
                // An empty query clears any earlier highlight, and findInPage = "" opens the find
                // bar empty.
                currentTab?.findInPage("")
                stateFlow.emit(stateFlow.value.copy(findInPage = ""))
            }
            // Opens the start page in a new selected tab.
            KeyAction.CTRL_T -> { loadStartPage() }
            // Reloads a loaded page, or stops a page still loading (see reloadTab).
            KeyAction.CTRL_R -> { reloadTab() }
            KeyAction.CTRL_W -> {
                val tab = currentTab
                if (tab != null) {
                    // The tab is not closed here; the dialog asks first.
                    stateFlow.emit(stateFlow.value.copy(dialog = CloseTabDialog(tab.id, false, false)))
                }
            }
            KeyAction.CTRL_Q -> { quit() }
            KeyAction.CTRL_TAB -> {
                // The index wraps forward: with 3 tabs and the third selected, 2 + 1 = 3 is out of
                // range and the first tab (0) is chosen. If the current tab is not in the list, -1
                // + 1 gives 0.
                val next = findIndex(stateFlow.value.tabs) + 1
                switchToStep(if (next < stateFlow.value.tabs.size) next else 0)
            }
            KeyAction.CTRL_SHIFT_TAB -> {
                val prev = findIndex(stateFlow.value.tabs) - 1
                // The index wraps backward: from the first tab, 0 - 1 = -1 selects the last one,
                // index size - 1.
                switchToStep(if (prev < 0) stateFlow.value.tabs.size - 1 else prev)
            }
            KeyAction.SEARCH -> {
                val tab = currentTab
                if (tab != null) {
                    // Selected text is searched only when there is some; otherwise the key does
                    // nothing.
                    val text = tab.selectedText()
                    if (text != null) submitQuery(text)
                }
            }
            // Jump to the n-th tab, clamped to the last one.
            KeyAction.ALT_1 -> { switchToStep(minOf(0, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_2 -> { switchToStep(minOf(1, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_3 -> { switchToStep(minOf(2, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_4 -> { switchToStep(minOf(3, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_5 -> { switchToStep(minOf(4, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_6 -> { switchToStep(minOf(5, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_7 -> { switchToStep(minOf(6, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_8 -> { switchToStep(minOf(7, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_9 -> { switchToStep(minOf(8, stateFlow.value.tabs.size - 1)) }
            KeyAction.ALT_0 -> { switchToStep(minOf(9, stateFlow.value.tabs.size - 1)) }
        }
    }

    suspend fun onContextAction(payload: HitTarget, link: LinkAction) {
        dismissSheet()
        when (link) {
            // Links opened from a page inherit the current tab's group and label, so they land in
            // the same group.
            LinkAction.NEW_TAB -> {
                val target = payload.url
                if (target != null) {
                    val tab = currentTab
                    openLinkInTab(UrlRequest(target), true, origin = tab?.origin, ownerId = tab?.ownerId)
                }
            }
            // Same as NEW_TAB, but the tab stays in the background and a snackbar offers to open
            // it.
            LinkAction.BACKGROUND_TAB -> {
                val target = payload.url
                if (target != null) {
                    val tab = currentTab
                    openLinkInTab(UrlRequest(target), false, origin = tab?.origin, ownerId = tab?.ownerId)
                }
            }
            LinkAction.INCOGNITO_TAB -> {
                val target = payload.url
                if (target != null) {
                    // The incognito window opens through the host; this window's tab list does not
                    // change.
                    activityHost.openIncognito(target)
                }
            }
            LinkAction.SHARE -> {
                val target = payload.url
                if (target != null) {
                    activityHost.shareText(target, null)
                }
            }
            LinkAction.COPY_LINK -> {
                val target = payload.url
                if (target != null) {
                    activityHost.copyUrl(target)
                }
                val toast = stringResolver.getString(R.string.message_link_copied)
                showMessage(toast, null)
            }
            // The link opens in the other app window; see openInOtherWindow.
            LinkAction.OTHER_WINDOW -> {
                val target = payload.url
                if (target != null) {
                    openInOtherWindow(target)
                }
            }
        }
    }

    suspend fun takeLongScreenshot() {
        dismissSheet()
        val tab = currentTab ?: return
        // The "taking" message shows while the capture runs, and the result message replaces it.
        showMessage(stringResolver.getString(R.string.long_screenshot_taking), null)
        // The capture runs in the tab's own coroutine context. A null bitmap means it failed.
        val bitmap: Bitmap? = withContext(tab.scope.coroutineContext) { tab.captureFullPage() }
        val messageId = if (bitmap == null) {
            R.string.long_screenshot_failed
        } else {
            val fileName = buildFileName(tab)
            // The image is written on the I/O dispatcher; a false result gives the same failure
            // message as a failed capture.
            val saved = withContext(Dispatchers.IO) { activityHost.saveImage(fileName, bitmap) }
            if (saved) R.string.long_screenshot_saved else R.string.long_screenshot_failed
        }
        showMessage(stringResolver.getString(messageId), null)
    }

    suspend fun resolveToolbarVisibility(visible: Boolean): ToolbarVisibility {
        // With auto-hide off the toolbar is always FIXED, whatever visible says.
        if (!preferences.autoHideToolbar.isEnabled()) {
            return ToolbarVisibility.FIXED
        }
        // For example, visible = false with auto-hide on gives HIDE.
        return if (visible) ToolbarVisibility.SHOW else ToolbarVisibility.HIDE
    }

    /** A menu event (MenuActionSupplier) starts the member it names. */
    fun onEvent(event: MenuEvent) {
        // The event runs in a coroutine of this class, so a caller on the UI thread does not wait.
        coroutineScope.launch { event.start(this@AutomationViewModel) }
    }

    suspend fun onOverflowMenuAction(item: MenuDestination) {
        when (item) {
            MenuDestination.HOME -> { loadStartPage() }
            MenuDestination.NEW_INCOGNITO_TAB -> { activityHost.openIncognito(null) }
            MenuDestination.SHARE -> {
                // Blank URLs count as no URL, so Share, Copy link, Add bookmark and Add to home
                // skip pages that have not loaded.
                val url = currentTab?.url?.takeUnless { it.isBlank() }
                if (url != null) {
                    activityHost.shareText(url, currentTab?.title)
                }
            }
            // The new tab is a POP_UP tab, so the back press on its first page closes it (see
            // onBackPressed).
            MenuDestination.NEW_TAB -> { openLinkInTab(aboutPageRouter, true, TabType.POP_UP) }
            MenuDestination.DOWNLOADS -> {
                val context: Context = activityHost.activity as FragmentActivity
                context.startActivity(Intent(context, DownloadsActivity::class.java))
            }
            MenuDestination.FIND -> {
                currentTab?.findInPage("")
                stateFlow.emit(stateFlow.value.copy(findInPage = ""))
            }
            MenuDestination.COPY_LINK -> {
                val url = currentTab?.url?.takeUnless { it.isBlank() }
                if (url != null) {
                    activityHost.copyUrl(url)
                }
                // The message shows even when there was no URL to copy.
                showMessage(stringResolver.getString(R.string.message_link_copied), null)
            }
            MenuDestination.ADD_BOOKMARK -> {
                if (currentTab?.url?.takeUnless { it.isBlank() } != null) {
                    // Toggles the bookmark for the current page; see refreshSuggestions.
                    refreshSuggestions()
                }
            }
            MenuDestination.TAB_OVERVIEW -> {
                stateFlow.emit(stateFlow.value.copy(openTabs = true))
            }
            MenuDestination.ADD_TO_HOME -> {
                if (currentTab?.url?.takeUnless { it.isBlank() } != null) {
                    createShortcut()
                }
            }
            MenuDestination.SETTINGS -> {
                val context: Context = activityHost.activity as FragmentActivity
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            MenuDestination.AD_BLOCK_SETTINGS -> {
                val context: Context = activityHost.activity as FragmentActivity
                context.startActivity(Intent(context, SettingsActivity::class.java).putExtra("screen", "ADBLOCK"))
            }
            // Opens the bookmark panel at its top level.
            MenuDestination.BOOKMARKS -> { restoreState() }
            // The history page opens in a new selected tab.
            MenuDestination.HISTORY -> { openLinkInTab(historyPage, true) }
        }
    }

    suspend fun onBackPressed() {
        // Back handling goes from the top layer down: full-screen video, open dialog, bookmark
        // panel, page history, close-tab prompt, temporary tabs, and finally leaving the app.
        if (isCustomViewShown) {
            stateFlow.emit(stateFlow.value.copy(showCustomView = false))
            currentTab?.let { t ->
                val client = t.getChromeClient()
                // The WebView is told its custom view is hidden, and the callback is dropped so it
                // cannot be called twice.
                client.customViewCallback?.onCustomViewHidden()
                client.customViewCallback = null
            }
            return
        }

        if (stateFlow.value.dialog != null) {
            stateFlow.emit(stateFlow.value.copy(dialog = null))
            return
        }

        if (stateFlow.value.openBookmarks) {
            // Inside a folder, back returns to the top level; at the top level it closes the
            // panel.
            if (currentState != AllItemsState) {
                restoreState()
            } else {
                stateFlow.emit(stateFlow.value.copy(openBookmarks = false))
            }
            return
        }

        val first = currentTab
        // Page history comes before any tab closing.
        if (first != null && first.canGoBack2()) {
            currentTab?.goBack2()
            return
        }

        val uc = currentTab ?: return
        if (uc.canGoBack2()) {
            return
        }

        // With this flag set, back on a tab with no history asks before closing it instead of
        // closing or leaving.
        if (enabled) {
            val closing = currentTab ?: return
            stateFlow.emit(
                stateFlow.value.copy(
                    dialog = CloseTabDialog(closing.tabId, false, false)
                )
            )
            return
        }

        // التبويبات المؤقتة والمنبثقة تُغلق وينتقل العرض إلى التبويب المجاور، وغير ذلك يخرج من التطبيق
        val shouldClose = listOf(TabType.EPHEMERAL, TabType.POP_UP).contains(currentTab?.tabState)
        if (shouldClose) {
            val index = findIndex(stateFlow.value.tabs)
            // findIndex gives -1 when the tab is missing from the published list, and
            // navigateToNeighbor then does nothing.
            navigateToNeighbor(index)
            return
        }

        val host = activityHost
        // While the host is active the exit runs in the host's own scope; otherwise the task moves
        // to the back and the app keeps running.
        if (host.active) {
            (host.scope as CoroutineScope).launch { host.exitBrowser() }
        } else {
            (host.host as FragmentActivity).moveTaskToBack(true)
        }
    }

    fun buildTabState(bl: BrowserViewState): BrowserViewState {
        val tabManager = tabRepository
        // A null current tab marks no item as current.
        val currentTabId = tabManager.currentTab?.tabId

        val tabs = tabManager.tabs.map { controller ->
            val isCurrent = currentTabId != null && controller.tabId == currentTabId

            TabItem(
                controller.tabId,
                controller.readyState.value,
                controller.getTitle() ?: defaultTitle,
                controller.getUrl(),
                isCurrent,
                controller.loadStateFlow.value,
                controller.tabRef,
                controller.label?.let { key ->
                    bookmarks.workspaces.value.firstOrNull { it.id == key }?.name
                }
            )
        }
        val size = tabManager.tabs.size

        // Counts above 99 show the infinity string: 100 tabs show it, while 42 tabs are formatted
        // by the locale's integer format, such as "42".
        val tabCountText = if (size > 99) stringResolver.getString(R.string.infinity)
        else java.text.NumberFormat.getIntegerInstance().format(size)
        return bl.copy(
            tabs = tabs,
            tabCountText = tabCountText,
            canReopenTab = !tabManager.historyStore.stack.isEmpty()
        )
    }

    suspend fun handleIntent(event: LaunchRequest) {
        if (event !is OpenUrlRequest) {
            // A panic request quits at once (see quit), clearing tabs and ending the process.
            if (event == PanicRequest) {
                quit()
            } else if (event is SearchRequest) {
                submitQuery(event.query)
            } else throw NoWhenBranchMatchedException()
            return
        }

        val url = event.url
        if (url.startsWith("file://")) {
            // روابط file:// تعرض مربع حوار قبل فتحها
            stateFlow.emit(
                stateFlow.value.copy(
                    isSearchBarExpanded = false,
                    dialog = FileAccessDialog
                )
            )
            // The request is kept so the dialog's answer can act on it later; nothing is opened
            // yet.
            pendingAction = event
        } else {
            // فتح الرابط في تبويب مؤقت
            openLinkInTab(UrlRequest(url), true, TabType.EPHEMERAL)
        }
    }

    suspend fun loadStartPage() {
        openLinkInTab(aboutPageRouter, true)
    }

    suspend fun handleUrlRequest(tabId: Int, qu: HitTarget) {
        // Long-presses are handled by the page of the tab that reported them, found by id, which
        // need not be the current tab.
        val current = tabRepository.tabs.firstOrNull { it.tabId == tabId }
        val tabUrl = current?.getUrl()
        if (tabUrl != null && UrlChecks.isInternalUrl(tabUrl)) {
            // On internal pages a hit without a URL is ignored.
            val url = qu.url ?: return

            if (UrlChecks.isBookmarksUrl(tabUrl)) {
                if (UrlChecks.isBookmarksUrl(url)) {
                    // A URL whose path has no last segment is ignored.
                    val data = Uri.parse(url).lastPathSegment ?: return
                    // آخر جزء من المسار يحمل البيانات مرمّزة بـ Base64 قبل اللاحقة
                    val encodedDataJson = data.removeSuffix("-bookmarks.html")
                        .takeIf { it != data && it.isNotEmpty() } ?: return
                    // Text that is not valid URL-safe Base64 makes decode throw
                    // IllegalArgumentException and the press is ignored. The decoded text goes to
                    // TextTask as UTF-8.
                    val data2 = try {
                        String(
                            Base64.decode(
                                encodedDataJson,
                                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                            ), Charsets.UTF_8
                        )
                    } catch (_: IllegalArgumentException) {
                        return
                    }
                    updateState(stateFlow, TextTask(data2, 4))
                    return
                }
                val importer = scope
                // Any other link on the bookmarks page is looked up on the database dispatcher. A
                // null result opens no editor.
                val imported = withContext(
                    importer.dispatcher,
                    SafeTask(BookmarkImportTask(importer, url, null, 0), null, 8)
                )
                if (imported != null) {
                    stateFlow.emit(stateFlow.value.copy(dialog = BookmarkEditDialog(imported)))
                }
            } else if (UrlChecks.isDownloadsUrl(tabUrl)) {
                val handler = downloadHandler
                // A download found for the link opens its dialog; a null result does nothing.
                val download = withContext(handler.dispatcher, BrowserDownloadTask(handler, url, null, 1))
                if (download != null) {
                    stateFlow.emit(stateFlow.value.copy(dialog = DownloadDialog(download as DownloadRecord)))
                }
            } else if (UrlChecks.isHistoryUrl(tabUrl)) {
                val store = historyRepository
                // The history page's entries for the link are looked up on the store's dispatcher
                // and passed with the link to the state update.
                val list = withContext(store.dispatcher, EventLookupTask(url, store, null))
                updateState(stateFlow, LookupTask(list, url, 0))
            }
        } else {
            // On web pages the hit type picks the menu: ordinal 0 is a link menu, 1 an image menu,
            // and 2 shows nothing.
            when (qu.type.ordinal) {
                0 -> {
                    stateFlow.emit(stateFlow.value.copy(dialog = LinkMenuDialog(qu)))
                }

                1 -> {
                    stateFlow.emit(stateFlow.value.copy(dialog = ImageMenuDialog(qu)))
                }

                2 -> return

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    suspend fun fillCredentials(uc: WebTabController, request: CredentialRequest) {
        val aq = credentialsRepository
        // ملء كلمة مرور
        if (request is FillRequest) {
            val list = aq.runQuery(DispatchLambda(request.origin, aq) as (SearchResults) -> List<ResolvedLink>)
            // A single match is kept as iu; zero or several matches leave it null.
            val iu = if (list.size == 1) list[0] else null
            if (list.isEmpty()) return
            val an = stringResolver
            if (iu != null) {
                // حساب واحد فقط
                val username = iu.username
                // An account with an empty username is named by a placeholder string in the
                // prompt.
                val accountName = if (username.length == 0) an.getString(R.string.password_no_username) else username
                val sd = an.formatString(R.string.password_fill_prompt, accountName)
                val snackEvent = SnackbarAction(
                    an.getString(R.string.password_fill),
                    { uc.fillCredentials(iu) }
                )
                // عرض الـ SnackBar
                showMessage(sd, snackEvent)
                return
            }
            // عدة حسابات
            val sd = an.formatString(R.string.password_fill_prompt_many, list.size)
            val snackEvent = SnackbarAction(
                an.getString(R.string.password_fill),
                PickTask(this, list, null, 5),
            )
            showMessage(sd, snackEvent)
        } else if (request is SaveRequest) {
            // حفظ كلمة مرور
            if (enabled) return
            if (!aq.runQuery { it.offerToSave }) return
            if (aq.runQuery { request.origin in it.blocked }) return
            val existing = aq.runQuery(DispatchLambda(request.origin, aq) as (SearchResults) -> List<ResolvedLink>)
            // لا حاجة للحفظ إذا كان الحساب محفوظًا بالفعل
            if (existing.any { it.username == request.username && it.password == request.password }) return
            // The existing accounts are passed on, so the prompt can see what is already stored
            // for the site.
            updateState(stateFlow, PasswordSaveTask(request, existing, 28))
        } else throw NoWhenBranchMatchedException()
    }

    // Scanned or typed text: web addresses are opened, anything else is copied and offered as a search.
    suspend fun handleInput(input: String) {
        val text = input.trim()
        val url = formatUrl(text)
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            host.copyUrl(text)
            // The message quotes at most the first 60 characters. Its action loads the raw text in
            // the current tab.
            showMessage(
                stringResolver.formatString(R.string.scan_copied, text.take(60)),
                SnackbarAction(
                    label = stringResolver.getString(R.string.scan_search),
                    block = { navigateTo2(text) },
                ),
            )
        } else {
            val tab = currentTab
            // A tab still on a placeholder title is reused instead of opening another one.
            if (tab != null && (isPlaceholderUrl(tab.getTitle()) || tab.getTitle().isBlank())) {
                tab.loadUrl(url)
            } else {
                openLinkInTab(UrlInput(url), true)
            }
        }
    }

    suspend fun createShortcut() {
        val tab = currentTab ?: return
        // A page with a web app manifest goes through the web-app path and returns; only other
        // pages get a plain shortcut.
        val manifest = resourceHolder.fetchWebAppManifest(tab)
        if (manifest != null) {
            val source = manifest.source
            val message =
                if (host.shortcuts.shouldOverrideLoad(manifest)) {
                    stringResolver.formatString(R.string.web_app_installed, source.name)
                } else {
                    stringResolver.getString(R.string.shortcut_message_failed_to_add)
                }
            showMessage(message, null)
            return
        }

        val title = tab.getTitle()
        // With no URL the shortcut target falls back to defaultTitle.
        val url = tab.getUrl() ?: defaultTitle
        val icon =
            when (val state = tab.readyState.value) {
                is PageIconBitmap -> state.image
                else -> null
            }
        if (host.shortcuts.onImageLoaded(url, title, icon)) {
            showMessage(stringResolver.getString(R.string.message_added_to_homescreen), null)
        } else {
            showMessage(stringResolver.getString(R.string.shortcut_message_failed_to_add), null)
        }
    }

    suspend fun navigateTo2(url: String) {
        // Leaving reader mode comes first, so the loaded page is not hidden behind the old
        // article.
        stateFlow.emit(stateFlow.value.copy(readerArticle = null))
        currentTab?.loadUrl(url)
    }

    suspend fun resolveEntries(nodes: List<FolderNode>): List<FolderEntry> =
        nodes.map { node ->
            when (node) {
                is FolderLink -> {
                    val title = node.title
                    val url = node.url
                    val content = withContext(translator.dispatchers.background) { translator.loadScript(url) }
                    FolderEntry(title, ResolvedContent(content))
                }
                is BookmarkUrl -> FolderEntry(node.title, EmptyContent)
            }
        }

    suspend fun loadReader() {
        val tab = currentTab ?: return
        val article = readerExtractor.extract(tab)
        if (article == null) {
            showMessage(stringResolver.getString(R.string.reader_unavailable), null)
        } else {
            stateFlow.emit(stateFlow.value.copy(readerArticle = article))
        }
    }

    /** Leaves reader mode (the reader's close button, and back while it shows): the article goes. */
    fun closeReader() {
        coroutineScope.launch { stateFlow.emit(stateFlow.value.copy(readerArticle = null)) }
    }

    /** A link tapped in the reader's article: reader mode closes and the tab loads the link. */
    fun openReaderLink(url: String) {
        coroutineScope.launch { navigateTo2(url) }
    }

    suspend fun loadSuggestions(database: BookmarkDatabase, input: BookmarkUrl): List<FolderNode> {
        val u = input.url
        val urlMatches = withContext(database.dispatcher) { database.bookmarksByUrlPrefix(u) }
        // Only the top level adds the root bookmarks after the URL-prefix matches; a folder
        // returns its matches alone.
        if (input != RootNode) {
            return urlMatches
        }
        val matches = withContext(database.dispatcher) { database.rootBookmarks() }
        return urlMatches + matches
    }

    suspend fun reloadTab() {
        // A tab still loading, or one with no progress value, is stopped instead of reloaded.
        val progress = currentTab?.progressState?.value
        if (progress == 100) {
            reloadPage()
        } else {
            currentTab?.stopLoading2()
        }
    }

    suspend fun openLinkInTab(
        request: UrlHandler,
        select: Boolean,
        tabSet: TabType = TabType.NORMAL,
        origin: TabGroup? = null,
        ownerId: String? = null,
    ) {
        val webTab =
            withContext(tabRepository.dispatcher.io) {
                tabRepository.openTab(request, tabSet, true, select, origin).also { it.label = ownerId }
            }
        // The tab list is published before any switch, so the new tab is listed when it is
        // selected.
        stateFlow.emit(buildTabState(stateFlow.value))
        if (select) {
            val nextTab = tabRepository.selectTab(webTab.tabId)
            restoreTab(nextTab, true)
        } else {
            val message = stringResolver.getString(R.string.result_open_background_tab)
            val action =
                SnackbarAction(
                    label = stringResolver.getString(R.string.action_open),
                    block = { restoreTab(tabRepository.selectTab(webTab.tabId), true) },
                )
            showMessage(message, action)
        }
    }

    suspend fun saveAutomation(site: String, name: String, actions: List<AutomationStep>, allowScripts: Boolean) {
        dismissSheet()
        val trimmed = name.trim()
        // A blank or whitespace-only name is saved as the untitled string.
        val title = if (trimmed.length == 0) stringResolver.getString(R.string.automation_untitled) else trimmed
        automationRepository.save(site, title, actions, allowScripts)
        // The message reports the number of recorded steps.
        showMessage(stringResolver.formatString(R.string.automation_saved, actions.size), null)
    }

    suspend fun savePassword(input: SaveRequest, isUpdate: Boolean) {
        dismissSheet()
        // When isUpdate is true, the site is put on the blocked list, nothing is stored and no
        // message is shown.
        if (isUpdate) {
            val origin = input.origin
            credentialsRepository.runInTransaction { it.blockSite(origin) }
            return
        }
        val origin = input.origin
        val username = input.username
        val password = input.password
        // The password is stored inside a transaction of the credential store.
        credentialsRepository.runInTransaction {
            credentialsRepository.storePassword(password, origin, username)
        }
        showMessage(stringResolver.getString(R.string.password_saved), null)
    }

    // Query submission, search state and suggestion handling.
    suspend fun submitQuery(d0: String) {
        if (d0.isEmpty()) return
        // Text that matches the prefix pattern is not loaded; its first group, trimmed, becomes an
        // assistant query through fetchSuggestions.
        val s1 = QueryPatterns.prefixQuery.find(d0)?.groupValues?.get(1)
        if (s1 != null) {
            val s2 = s1.trim().toString()
            fetchSuggestions(s2)
            return
        }
        currentTab?.stopLoading()
        val query = d0
        // A known site keyword opens its host directly
        val shortcuts = queryStateHolder.shortcuts
        // Keywords shorter than two characters are never looked up as site shortcuts.
        val keyword = extractKeyword(query).takeIf { it.length >= 2 }
        val entry = if (keyword != null) shortcuts.index[keyword] else null
        val e0 = if (entry != null) { "https://" + entry.key + "/" } else mapStatus(itemCatalog.mapStatus(), query)
        val formatted = scheduler.format(e0, currentTab?.getUrl(),
            (currentTab?.progressState?.value as Int? ?: 0) < 100)
        stateFlow.emit(stateFlow.value.copy(searchQuery = formatted))
        // The raw target is loaded, while the formatted form is only what the address bar shows.
        currentTab?.loadUrl(e0)
    }

    suspend fun setSearchEnabled(z: Boolean) = stateFlow.emit(stateFlow.value.copy(enableFullMenu = z))

    fun buildFileName(uc: WebTabController): String {
        val pattern = Pattern.compile("[\\\\/:*?\"<>|\\n\\r]+")
        return pattern
            .matcher(uc.getUrl() ?: "")
            .replaceAll(" ")
            .trim()
            .toString()
            .take(80)
            .ifEmpty { this.defaultTitle }
    }

    suspend fun setQuerySelection(s: String, i: Int, i1: Int) {
        // The text and selection are written to the tab's web client too, so switching back
        // restores them.
        currentTab?.webClient?.currentUrl = s
        currentTab?.webClient?.urlRange = Pair(i, i1)
        updateState(stateFlow) { it.copy(searchQuery = s, searchQuerySelection = Pair(i, i1)) }
    }

    suspend fun clearError() = stateFlow.emit(stateFlow.value.copy(ephemeral = null))

    // Clicking a suggestion submits its text; onSuggestionFilled only puts it in the bar.
    suspend fun onSuggestionClick(hf: SessionKey?) {
        val k = when (hf) {
            is LocalBookmark -> hf.displayText()
            is TimedMessage -> hf.displayText()
            is SearchSuggestion -> hf.query
            is TypedSuggestion -> hf.text
            else -> null
        }
        if (k != null) submitQuery(k)
        else Log.w("AutomationViewModel", "Other types cannot be search suggestions: $hf")
    }

    fun findIndex(list: List<TabItem>) =
        indexOfId(list, this.currentTab?.tabId)

    suspend fun onSuggestionFilled(hf: SessionKey?) {
        val k = when (hf) {
            is LocalBookmark -> hf.displayText()
            is TimedMessage -> hf.displayText()
            is SearchSuggestion -> hf.query
            is TypedSuggestion -> hf.text
            else -> null
        }
        // The cursor goes to the end: "cats" gives selection (4, 4).
        if (k != null) setQuerySelection(k, k.length, k.length)
        else Log.w("AutomationViewModel", "Other types cannot be search suggestions: $hf")
    }

    suspend fun clearPendingRequest() {
        clearError()
        val dialog = pendingDialog
        if (dialog != null) {
            // The saved action runs before it is cleared, and the snackbar is already gone.
            dialog.block()
        }
        pendingDialog = null
    }

    suspend fun showSelectionAt(i: Int) {
        // The groups come in first-seen order without duplicates (see distinctByKey), and the
        // index goes with them to the state update.
        val list = distinctByKey(this.tabRepository)
        updateState(stateFlow, TabIndexMapper(list, i, 0))
    }

    suspend fun cancelPendingRequest() {
        clearError()
        // The snackbar closes without running its action.
        pendingDialog = null
    }

    suspend fun startSearch() {
        val uc: WebTabController? = currentTab
        val s: String? = uc?.getTitle()
        val suggestionQuery = SuggestionQuery(uc, this, null)
        val g = queryController
        val scope = g.scope
        val e = g.state

        // A different page drops the previous suggestions
        if (s != g.currentPage) {
            g.pendingJob?.cancel(null)
            g.currentPage = s
            e.value = SuggestionState(e.value.items)
        }

        g.source = suggestionQuery
        // The query starts at once as an async job, and the controller keeps it as its load job.
        val job = scope.async(block = SuspendCall(suggestionQuery, null, 3))
        g.loadJob = job
        e.update { it.copy(isLoading = true) }

        // A separate coroutine watches the job, so this method returns while the query is still
        // running.
        scope.launch(block = JobObserver(job, g, null, 2))

        // The assistant panel opens while the answer loads.
        stateFlow.emit(stateFlow.value.copy(isAiPanelOpen = true))
    }

    suspend fun loadResults() {
        val uc = currentTab ?: return
        // Pages without a certificate, and no tab at all, show nothing.
        val certificate = uc.getCertificate2() ?: return
        stateFlow.emit(stateFlow.value.copy(dialog = CertificateDialogState(certificate)))
    }

    suspend fun fetchSuggestions(
        d0: String,
    ) {
        val uc = currentTab
        var formatted: String? = null
        if (uc != null) {
            val a = uc.getTitle()
            val b = uc.getUrl()
            formatted = scheduler.format(a, b, (uc.progressState.value as Int) < 100)
        }
        // The bar shows the page's formatted address instead of the query, and the full menu is
        // turned off while the panel is open.
        stateFlow.emit(stateFlow.value.copy(searchQuery = formatted ?: "", enableFullMenu = false))

        startSearch()

        // An empty query only opens the panel, with nothing sent.
        if (d0.isNotEmpty()) queryController.search(d0)
    }

    suspend fun refreshSuggestions() {
        val scope = this.scope
        val tab = currentTab ?: return

        // A tab without a title is left alone, and so are internal pages.
        val pageKey = tab.getTitle() ?: return
        val url = currentTab?.getUrl() ?: ""

        if (UrlChecks.isInternalUrl(url)) {
            return
        }
        // A page that is not bookmarked only reloads the history state.
        val bookmarked = scope.isBookmarked(url)
        if (!bookmarked) {
            loadHistory()
            return
        }
        val item = LocalBookmark(url, pageKey, 0, RootNode)
        // A bookmarked page is handled with the same BookmarkTask variant (1) that the REMOVE
        // entry action uses, then the list and the bookmarked flag are read again.
        withContext(scope.dispatcher, BookmarkTask(scope, item, null, 1))
        val suggestions = loadSuggestions(scope, currentState)
        loadedItems = suggestions
        val resolved = resolveEntries(suggestions)
        val isBookmarked = scope.isBookmarked(url)

        stateFlow.emit(stateFlow.value.copy(bookmarks = resolved, isBookmarked = isBookmarked))
    }

    suspend fun loadFavorites() {
        val tab = currentTab ?: return
        // The state is marked first, before the host's entries are read.
        updateState(stateFlow, ViewModelStateMapper(this, 3))

        val entries = automationRepository.entriesFor(
            hostName(tab.getUrl()).orEmpty())

        updateState(stateFlow, ListStateMapper(entries, this, 29))
    }

    suspend fun goBack() {
        val tab = currentTab ?: return
        if (!tab.canGoBack2()) return
        currentTab?.goBack2()
    }

    suspend fun clickNode(position: Int) {
        // A position beyond loadedItems throws IndexOutOfBoundsException.
        when (val item = loadedItems[position]) {
            is LocalBookmark -> {
                // A bookmark loads in the current tab and closes the panel's dialog.
                currentTab?.loadUrl(item.url)
                stateFlow.emit(stateFlow.value.copy(dialog = null))
                return
            }

            RootNode -> error("Cannot click on root folder")

            is ItemNode -> {
                val newState = item as ViewState
                // Opening a folder makes it the current one, so later reloads and back presses
                // work inside it.
                currentState = newState

                val result = loadSuggestions(scope, newState)
                loadedItems = result
                val suggestions = resolveEntries(result)

                stateFlow.emit(
                    stateFlow.value.copy(
                        bookmarks = suggestions,
                        isRootFolder = false,
                    ),
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun switchToStep(index: Int) {
        // The index points into the published tab list, so it must be within 0 until tabs.size.
        val tabId = stateFlow.value.tabs[index].tabId
        restoreTab(tabRepository.selectTab(tabId), true)
    }

    suspend fun recordAction(
        action: String,
        url: String,
        payload: String,
    ) {
        clearLoadingState()

        // The entry is saved with the action as its title, in the folder named by the payload.
        val event = LocalBookmark(url, action, 0, BookmarkUrl.of(payload))

        withContext(
            scope.dispatcher,
        ) {
            scope.save(event)
        }

        val result = loadSuggestions(scope, currentState)
        loadedItems = result
        val suggestions = resolveEntries(result)
        // The bookmarked flag is read again for the URL just saved, not for the current tab.
        val saved = scope.isBookmarked(url)

        stateFlow.emit(
            stateFlow.value.copy(
                bookmarks = suggestions,
                isBookmarked = saved,
            ),
        )
    }

    suspend fun navigateToNeighbor(index: Int) {
        // -1, as given by indexOfId for a missing tab, does nothing.
        if (index == -1) return
        val tabs = stateFlow.value.tabs
        // Prefer the tab after the closed one, otherwise the one before it
        val neighbor =
            tabs.getOrElse(
                if (tabs.size > index + 1) index + 1 else if (index > 0) index - 1 else -1,
            ) { null }
        // Only closing the selected tab moves the selection; other closings just republish the
        // list.
        val isSelected = currentTab?.tabId == tabs[index].tabId
        tabRepository.closeTab(tabs[index].tabId)
        stateFlow.emit(buildTabState(stateFlow.value))
        if (!isSelected) return
        if (neighbor == null) {
            // Without a neighbour no tab is shown and the incognito window is closed.
            restoreTab(null, true)
            activityHost.closeIncognito()
            return
        }
        val neighborTabId = neighbor.tabId
        // Read before the switch, so it is the closed tab's type. Closing a temporary tab leaves
        // the app instead of offering to reopen it.
        val publishState = currentTab?.tabState == TabType.EPHEMERAL
        val tab = tabRepository.selectTab(neighborTabId)
        // progress is not reset for the neighbour, since resetState is false.
        restoreTab(tab, false)
        if (publishState) {
            if (activityHost.active) {
                (activityHost.scope as CoroutineScope).launch {
                    activityHost.exitBrowser()
                }
            } else {
                (activityHost.activity as FragmentActivity).moveTaskToBack(true)
            }
        } else {
            // The snackbar offers to reopen the closed tab from the closed-tab stack.
            showMessage(
                stringResolver.getString(
                    R.string.message_reopen,
                ),
                SnackbarAction(
                    stringResolver.getString(
                        R.string.action_reopen,
                    ),
                    { restoreLastTab() },
                ),
            )
        }
    }

    suspend fun publishState() {
        stateFlow.emit(
            stateFlow.value.copy(dialog = null),
        )
    }

    suspend fun observeRecordingMode() {
        // Record mode always opens the tab overview, the second mode toggles it, and any other
        // value shows the start page in the current tab.
        when (preferences.serviceHolder.read()) {
            RecordingMode.MODE_RECORD -> {
                stateFlow.emit(stateFlow.value.copy(openTabs = true))
            }

            RecordingMode.MODE_RECORD_NEW -> {
                stateFlow.emit(
                    stateFlow.value.copy(
                        openTabs = !stateFlow.value.openTabs,
                    ),
                )
            }

            else -> {
                currentTab?.showPage(historyStore)
            }
        }
    }

    suspend fun reloadTabs(
        group: String,
        content: String,
        isActive: String
    ) {
        // Only acts while a bookmark editor is open; the open bookmark's URL names the folder that
        // receives the new bookmark.
        val dialog = stateFlow.value.dialog as? BookmarkEditDialog ?: return
        val folderId = dialog.bookmark.url
        clearLoadingState()
        val folder = LocalBookmark(folderId, "", 0, RootNode)
        val bookmark = LocalBookmark(content, group, 0, BookmarkUrl.of(isActive))
        withContext(scope.dispatcher) {
            scope.addBookmark(bookmark, folder)
        }
        val readBookmarks = loadSuggestions(this.scope, currentState)
        // loadedItems is refreshed with each load so later clicks index the latest list.
        loadedItems = readBookmarks
        val tabUrl = currentTab?.url
        // The flag is false when no tab URL is known.
        val excluded = tabUrl?.let { scope.isBookmarked(it) } ?: false
        val bookmarks = resolveEntries(readBookmarks)
        stateFlow.emit(stateFlow.value.copy(bookmarks = bookmarks, isBookmarked = excluded))
        val url = currentTab?.url
        // Internal pages are rebuilt so they list the change.
        if (url != null && UrlChecks.isInternalUrl(url))
            reloadPage()
    }

    suspend fun dismissSheet() {
        stateFlow.emit(stateFlow.value.copy(dialog = null))
    }

    suspend fun reloadGroup(
        tab: String,
        browserDataDeleter: String
    ) {
        clearLoadingState()
        withContext(scope.dispatcher) {
            // The folder is renamed on the database dispatcher before the list is read again.
            scope.renameFolder(tab, browserDataDeleter)
        }
        val unfiltered = loadSuggestions(this.scope, currentState)
        loadedItems = unfiltered
        val books = resolveEntries(unfiltered)
        stateFlow.emit(stateFlow.value.copy(bookmarks = books))
        val url = currentTab?.url
        if (url != null && UrlChecks.isInternalUrl(url))
            reloadPage()
    }

    suspend fun onTabGroupAction(
        baseDir: Int,
        target: TabGroupAction
    ) {
        // An id that no tab's group has does nothing.
        val group = distinctByKey(tabRepository).firstOrNull { it.id == baseDir } ?: return
        val tabs = tabRepository.tabs.filter { it.group?.id == baseDir }
        when (target) {
            TabGroupAction.NEW_TAB -> {
                val tab = tabs.firstOrNull()
                // The new tab opens in the group with the first member's label. A group with no
                // tabs gives a null label.
                val reloadTabs = tabRepository.openInBackground(
                    historyStore,
                    group,
                    tab?.label
                ) as WebTabController
                // The dialog is cleared in the same emit that publishes the new tab.
                stateFlow.emit(buildTabState(stateFlow.value).copy(dialog = null))
                restoreTab(tabRepository.selectTab(reloadTabs.id), true)
            }

            TabGroupAction.EDIT -> {
                updateState(stateFlow) { it.copy(dialog = TabGroupDialog(group, null)) }
            }

            TabGroupAction.UNGROUP -> {
                for (tab in tabs) {
                    // Each tab loses its group; the tabs themselves stay open.
                    tabRepository.updateTab(tab.id, null)
                }
                stateFlow.emit(buildTabState(stateFlow.value))
            }

            TabGroupAction.CLOSE -> {
                val selectedTabId = currentTab?.id
                // The tabs outside the group. If there are none, closing the group closes every
                // tab.
                val groupTabs = tabRepository.tabs.filter { it.group?.id != baseDir }
                if (groupTabs.isEmpty()) {
                    tabRepository.closeAllTabs()
                    stateFlow.emit(buildTabState(stateFlow.value))
                    activityHost.onTabsCleared()
                    return
                }
                for (tab in tabs) {
                    tabRepository.closeTab(tab.id)
                }
                stateFlow.emit(buildTabState(stateFlow.value))
                // Another tab is selected only when the closed group held the current one.
                if (tabs.any { it.id == selectedTabId }) {
                    // The first tab outside the group becomes current, with its progress kept.
                    restoreTab(tabRepository.selectTab(groupTabs.first().id), false)
                }
            }
        }
    }

    suspend fun onTabItemClicked(
        position: Int
    ) {
        // Positions index loadedItems: a position beyond the list, or any click before the
        // first load, throws IndexOutOfBoundsException.
        when (val item = this.loadedItems[position]) {
            is LocalBookmark -> {
                stateFlow.emit(stateFlow.value.copy(dialog = BookmarkEditDialog(item)))
            }

            is ItemNode -> {
                stateFlow.emit(stateFlow.value.copy(dialog = FolderEditDialog(item)))
            }

            RootNode -> {}
        }
    }

    suspend fun onTabGroupEdited(
        i: TabGroupEdit
    ) {
        clearLoadingState()
        val selected = i.color
        val name = i.name.trim().ifEmpty {
            stringResolver.getString(R.string.tab_group_untitled)
        }
        val groupId = i.groupId
        if (groupId == null) {
            // With no group and no tab id the edit is dropped, though the sheet is already closed.
            val tabId = i.tabId ?: return
            // A new group gets the highest id in use plus one: ids 2 and 5 give 6, and no groups
            // give 1.
            val id = (distinctByKey(tabRepository).maxOfOrNull { it.id } ?: 0) + 1
            tabRepository.updateTab(tabId, TabGroup(id, name, selected))
        } else {
            val group = TabGroup(groupId, name, selected)
            // Every tab already in the group gets the new name and colour; new members are not
            // added here.
            for (t in tabRepository.tabs.filter { tab -> tab.group?.id == group.id }) {
                t.group = group
            }
        }
        stateFlow.emit(buildTabState(stateFlow.value))
    }

    suspend fun restoreState() {
        // Does nothing when the top level is already shown, so a repeated menu pick does not
        // reload.
        if (currentState == AllItemsState && stateFlow.value.openBookmarks) return

        currentState = AllItemsState
        val items = loadSuggestions(scope, AllItemsState)
        loadedItems = items
        val entries = resolveEntries(items)
        val value = stateFlow.value

        stateFlow.emit(
            value.copy(bookmarks = entries, openBookmarks = true)
        )
    }

    suspend fun updateTab(index: Int) {
        // The index is applied through IndexUpdate in one state update.
        updateState(stateFlow, IndexUpdate(index, 2))
    }

    suspend fun handleAction(bookmark: LocalBookmark, action: EntryAction) {
        clearLoadingState()
        when (action) {
            EntryAction.NEW_TAB -> {
                openLinkInTab(UrlRequest(bookmark.url), true)
                return
            }

            EntryAction.BACKGROUND_TAB -> {
                openLinkInTab(UrlRequest(bookmark.url), false)
                return
            }

            EntryAction.INCOGNITO_TAB -> {
                activityHost.openIncognito(bookmark.url)
                return
            }

            EntryAction.SHARE -> {
                activityHost.shareText(bookmark.url, bookmark.title)
                return
            }

            EntryAction.COPY_LINK -> {
                activityHost.copyUrl(bookmark.url)
                val s = stringResolver.getString(R.string.message_link_copied)
                showMessage(s, null)
                return
            }

            EntryAction.REMOVE -> {
                // The bookmark is removed on the database dispatcher and the panel list is
                // reloaded; only this branch goes on to the page check below.
                withContext(scope.dispatcher, BookmarkTask(scope, bookmark, null, 1))
                val items = loadSuggestions(scope, currentState)
                loadedItems = items
                val entries = resolveEntries(items)
                val value = stateFlow.value
                stateFlow.emit(value.copy(bookmarks = entries))
            }

            EntryAction.EDIT -> {
                // The folder list is read on the database dispatcher so the editor can offer a
                // destination.
                val folders = withContext(scope.dispatcher, FetchCoroutine(scope, null, 3))
                updateState(stateFlow, BookmarkListUpdate(bookmark, folders, 27))
                return
            }
        }

        // After a removal, the open page may need to be routed elsewhere.
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // Web pages are left alone; an internal page such as the bookmarks page is rebuilt.
        if (url == null || !UrlChecks.isInternalUrl(url)) return
        reloadPage()
    }

    suspend fun shareCurrentUrl() {
        val tabController = currentTab

        if (tabController != null) {
            // Nothing is shared when there is no tab.
            updateState(stateFlow, ShareUrlAction(tabController, 0))
        }
    }

    suspend fun removeAllTabs() {
        val tabs = tabRepository.tabs

        // The start page is opened first, and the list was read before that, so the new tab stays
        // while every earlier one is closed.
        openLinkInTab(aboutPageRouter, true)

        for (tabController in tabs) {
            tabRepository.closeTab(tabController.tabId)
        }

        val bl = stateFlow.value
        stateFlow.emit(buildTabState(bl))
    }

    suspend fun resetState() {
        val bl = stateFlow.value
        // -1 means no scroll is pending.
        stateFlow.emit(bl.copy(scrollToTab = -1))
    }

    suspend fun handleTabCommand(tabId: Int, command: TabCloseAction) {
        clearLoadingState()

        when (command) {
            TabCloseAction.CLOSE_CURRENT -> {
                // Closing goes through navigateToNeighbor, so the neighbour choice and the reopen
                // snackbar apply; an id not in the list does nothing.
                val i = indexOfId(stateFlow.value.tabs, tabId)
                navigateToNeighbor(i)
            }

            TabCloseAction.CLOSE_OTHERS -> {
                val currentId = currentTab?.tabId
                // Every tab but the kept one is closed, and the list is republished after each
                // close.
                val others = tabRepository.tabs.filter { it.tabId != tabId }

                for (tabController in others) {
                    tabRepository.closeTab(tabController.tabId)
                    stateFlow.emit(buildTabState(stateFlow.value))
                    // Switch to the kept tab unless it is already the current one.
                    if (currentId == null || currentId != tabId) {
                        // When another tab was current, the kept tab is selected with its progress
                        // reset.
                        restoreTab(tabRepository.selectTab(tabId), true)
                    }
                }
            }

            TabCloseAction.CLOSE_ALL -> {
                tabRepository.closeAllTabs()
                stateFlow.emit(buildTabState(stateFlow.value))
                // The host is told once the list is empty.
                activityHost.onTabsCleared()
            }
        }
    }

    suspend fun resolveHostPermission() {
        clearLoadingState()
        val tab = currentTab ?: return
        val url = tab.currentUrl() ?: return
        // The URL toggles: a known URL loses its permission, and otherwise its host is granted.
        if (hostPermissions.contains(url)) {
            hostPermissions.remove(url)
        } else {
            val host = Uri.parse(url).host
            if (host != null) {
                // The host is stored on the I/O dispatcher while the in-memory set changes at
                // once, so the reload below already sees it.
                hostPermissions.scope.launch(
                    hostPermissions.dispatchers.io,
                    block = HostTask(hostPermissions, host, null, 0)
                )
                hostPermissions.hosts.add(host)
            }
        }
        // The tab reloads so the page runs with the changed permission.
        currentTab?.reload()
    }

    /** A tab title that stands for no page yet: the untitled string or a blank page's address. */
    fun isPlaceholderUrl(title: String): Boolean = title == defaultTitle || title == "about:blank"

    /**
     * Typed or scanned text as an address: web addresses stay, a host-like word without spaces
     * ("example.com/path") gets https://, and anything else is returned unchanged.
     */
    fun formatUrl(text: String): String = when {
        URLUtil.isNetworkUrl(text) -> text
        !text.contains(' ') && Patterns.WEB_URL.matcher(text).matches() -> "https://" + text
        else -> text
    }

    /** Typed text as a site keyword (DomainRanker.index): trimmed, without accents or case. */
    fun extractKeyword(query: String): String = Keywords.normalize(query.trim())

    /** The host of the page at [url], which names its recorded macros; null for pages without one. */
    fun hostName(url: String?): String? = url?.let { Uri.parse(it).host }

    suspend fun downloadMedia(url: String, filename: String?) {
        // The check covers the media URL and the file name, or the URL twice when there is no
        // name.
        if (isRestricted(url, filename ?: url)) {
            showMessage(stringResolver.getString(R.string.media_download_restricted), null)
            return
        }
        showMessage(stringResolver.getString(R.string.download_pending), null)

        var messageRes = R.string.media_download_failed
        try {
            val pageUrl = currentTab?.getUrl()
            // The page URL is passed only when a file name was given; otherwise title is null.
            val title = if (filename == null) null else pageUrl
            val request = createDownloadRequest(host.activity, url, filename)
            documentLoader.download(url, title, request)
            // A started download returns before the final message, so only failures report.
            return
        } catch (e: MediaDownloadException) {
            // Reasons 0 and 3 keep the generic failure message.
            messageRes =
                when (e.reason.ordinal) {
                    0, 3 -> R.string.media_download_failed
                    1 -> R.string.media_download_live
                    2 -> R.string.media_download_drm
                    else -> throw NoWhenBranchMatchedException()
                }
        } catch (e: IOException) {
        }
        // An IOException keeps the generic failure message set above.
        showMessage(stringResolver.getString(messageRes), null)
    }

    fun isRestricted(s: String, s1: String) =
        analytics.fromStore && (isRestrictedUrl(s) || isRestrictedUrl(s1))

    /** Video sites whose media a store install may not download (checked by [isRestricted]). */
    private fun isRestrictedUrl(s: String): Boolean {
        val host = Uri.parse(s).host ?: return false
        // A host matches itself or any subdomain, so "m.youtube.com" is caught by ".youtube.com";
        // a URL without a host never matches.
        return listOf("youtube.com", "youtu.be", "googlevideo.com").any { host == it || host.endsWith(".$it") }
    }

    /** The request of a media download: the WebView's user agent, and [filename] as the attachment's name. */
    private fun createDownloadRequest(activity: Activity, url: String, filename: String?) = DownloadRequest2(
        url = url,
        userAgent = WebSettings.getDefaultUserAgent(activity),
        contentDisposition = filename?.let { "attachment; filename=\"$it\"" },
        mimeType = null,
        contentLength = 0L,
    )

    companion object {
        // Tabs without a group are skipped, and the first group object seen for each id is kept in
        // tab order: groups with ids 1, 2, 1 give [1, 2].
        fun distinctByKey(source: TabController): ArrayList<TabGroup> {
            val states = ArrayList<TabGroup>()
            for (tab in source.tabs) {
                val tabState = tab.group
                if (tabState != null) {
                    states.add(tabState)
                }
            }
            val seen = HashSet<Any?>()
            val destination = ArrayList<TabGroup>()
            for (element in states) {
                if (seen.add(element.id)) {
                    destination.add(element)
                }
            }
            return destination
        }

        fun indexOfId(source: List<TabItem>, id: Int?): Int {
            var index = 0
            for (item in source) {
                // A null id matches nothing, so it gives -1, as does an id not in the list. The id
                // 7 in [3, 7] gives 1.
                if (id == null || item.id != id) {
                    index++
                    continue
                }
                return index
            }
            return -1
        }

        suspend fun <T> updateState(flow: MutableStateFlow<T>, transform: (T) -> T) {
            // The transform sees the value read here; a change made by another coroutine between
            // the read and the emit would be overwritten.
            flow.emit(transform(flow.value))
        }
    }
}
