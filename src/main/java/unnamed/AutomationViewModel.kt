package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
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

class AutomationViewModel(
    val tabRepository: TabRepository,
    val activityHost: ActivityHost,
    val scope: BrowserScope,
    val scriptManager: ScriptManager,
    val downloadStore: DownloadStore,
    val downloader: Downloader,
    val queryStateHolder: QueryStateHolder,
    val dataHolder: DataHolder,
    val documentLoader: DocumentLoader,
    val eventLogger: EventLogger,
    val aboutPageRouter: AboutPageRouter,
    val cacheStore: HttpCacheStore,
    val homePreferences: PreferenceStore,
    val homeConfigManager: HomeConfigManager,
    val historyRepository: HistoryRepository,
    val cookieStore: CookieStore,
    val taskScheduler: TaskScheduler,
    val itemCatalog: ItemCatalog,
    val sessionTabsManager: SessionTabsManager,
    val hostPermissions: HostPermissions,
    val urlLoader: UrlLoader,
    val enabled: Boolean,
    secondaryEnabled: Boolean,
    val resourceHolder: ResourceHolder,
    val pageWatchStore: PageWatchStore,
    val pageWatchScheduler: PageWatchScheduler,
    val pageLoader: PageLoader,
    val credentialsRepository: CredentialsRepository,
    val bookmarkStore: BookmarkStore,
    val automationRepository: AutomationRepository,
    val appPreferences: PreferenceStore,
    dispatchers: DispatcherProvider,
    val localeRepository: LocaleRepository,
    val stringResolver: StringResolver,
    val preferences: PreferenceRepository,
    val featureSettings: FeatureSettings,
    val queryController: QueryController,
    val readerExtractor: ReaderExtractor,
    val messageSink: MessageSink,
    val actionHandler: ActionHandler,
    sessionRepository: SessionRepository,
    val scriptMarket: ScriptMarket,
) {
    var activity: BrowserActivity? = null
    var currentTab: WebTabController? = null
    var isInitializing = false
    var pendingPage: PendingPage? = null
    var pendingActionHandler: ActionHandler? = null
    var isLocked: Boolean = false
    var pendingTabId: Int? = null
    val coroutineScope = rb0(wy6.d(vw3.w(dispatchers.dispatcher, z92.f())), 0)
    val mutex: Mutex = Mutex()
    var dialogState: DialogState = NoDialog
    var loadedItems: List<Any?> = emptyList()
    val pendingRequests = ArrayList<Any?>()
    val cacheMap = LinkedHashMap<Any?, Any?>()
    val defaultTitle: String = stringResolver.get(R.string.untitled)
    val stateFlow: MutableStateFlow<BrowserViewState> = MutableStateFlow(
        BrowserViewState(
            "", "", Pair(0, 0), EmptyContent, true, 0, true, null, false, 0, null, false, false, TabMetrics(),
            emptyList(), false, false, emptyList(), false, true, true, null, enabled, secondaryEnabled, false,
            emptyList(), "", false, null, null, false, false, false, -1, ToolbarBehavior.FIXED
        )
    )

    // Four background tasks start as soon as the view model is built.
    init {
        coroutineScope.launch(block = InitTask(this, null, 1))
        coroutineScope.launch(block = StateTask(this, null, 2))
        coroutineScope.launch(block = SessionTask(sessionRepository, this, null, 13))
        coroutineScope.launch(block = StateTask(this, null, 3))
    }

    // Optionally reopens the pending page in an ephemeral tab, then discards it.
    suspend fun dismissPendingPage(reopen: Boolean) {
        clearLoadingState()
        if (reopen) {
            val page = pendingPage
            if (page != null) {
                openTab(UrlRequest(page.url), true, TabMode.EPHEMERAL)
            }
        }
        // Cleared in every case, including when reopen is false or nothing was pending.
        pendingPage = null
    }

    suspend fun restartCurrentTab() {
        clearLoadingState()
        currentTab?.stopLoading()
        currentTab?.reload()
    }

    suspend fun clearLoadingState() {
        val value = stateFlow.value
        stateFlow.emit(value.copy(isLoading = false))
    }

    suspend fun checkBookmarkState() {
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // Internal URLs always report the bookmark feature as off, whatever the preference says.
        val isEnabled = if (UrlUtils.isInternalUrl(url)) {
            false
        } else {
            featureSettings.preferences.isEnabled()
        }
        updateState(stateFlow, BookmarkStateReducer(this, url, isEnabled, tab))
    }

    suspend fun handleScriptAction(script: ScriptInfo, action: ScriptAction) {
        clearLoadingState()
        // Ordinal 0 removes the script; ordinal 1 runs a task on the script manager's dispatcher.
        when (action.ordinal) {
            0 -> scriptManager.remove(script.id)
            1 -> withContext(scriptManager.dispatcher, ScriptTask(scriptManager, null, 0))
            else -> throw NoWhenBranchMatchedException()
        }
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // After the script change the page is refreshed only when the current tab shows an http
        // URL; null or other URLs stop here.
        if (url == null || !UrlUtils.isHttpUrl(url)) {
            return
        }
        refreshCurrentPage()
    }

    suspend fun openScriptMarket() {
        clearLoadingState()
        val request = UrlRequest("https://scriptcat.org/zh-CN/search")
        openTab(request, true)
    }

    fun dispatchEvent(event: MediaEvent) {
        coroutineScope.launch(block = EventTask(event, this, null, 1))
    }

    suspend fun setHomeWallpaper(uri: Uri) {
        try {
            homePreferences.saveWallpaper(uri)
            refreshHome()
        } catch (e: IOException) {
            val text = stringResolver.get(R.string.home_wallpaper_failed)
            showMessage(text, null)
        }
    }

    suspend fun exportMarkdown() {
        clearLoadingState()
        val tab = currentTab ?: return
        val article = readerExtractor.extract(tab)
        if (article != null) {
            val activityHost = activity
            if (activityHost != null) {
                val fileName = exportFileName(tab) + ".md"
                val url = article.url
                val builder = StringBuilder("# ")
                builder.append(article.title.trim())
                builder.append("\n\n")
                val metadata = listOfNotNull(article.siteName, article.byline).joinToString(" \u00b7 ")
                // When siteName and byline are both null the metadata line is left out, and the
                // quote holds only the URL.
                if (metadata.length > 0) {
                    builder.append("> ")
                    builder.append(metadata)
                    builder.append("\n> \n")
                }
                // With both metadata fields present the header reads "# Title\n\n> Site ·
                // Byline\n> \n> url\n\n"; the "> " line keeps metadata and URL in one quote block.
                val header = builder.append("> ").append(url).append("\n\n")
                // The article URL is the base URI, so relative links in the content can be
                // resolved against the page.
                val body: Element = Jsoup.parseBodyFragment(article.content, url).body()
                val converter = HtmlToMarkdown()
                converter.appendBlocks("", body)
                // Runs of three or more newlines collapse to one blank line, so "a\n\n\n\nb"
                // becomes "a\n\nb" and paragraphs stay one blank line apart.
                val rawMarkdown = Regex("\n{3,}").replace(converter.out.toString(), "\n\n")
                // The body is trimmed and the whole text trimmed at the end, then one "\n" is
                // added, so the file always ends with exactly one newline.
                activityHost.lastUrl = header.append(rawMarkdown.trim()).toString().trimEnd() + "\n"
                activityHost.mimeType = "text/markdown"
                activityHost.mediaPickerLauncher.launch(fileName)
            }
            return
        }
        val text = stringResolver.get(R.string.export_markdown_unavailable)
        showMessage(text, null)
    }

    suspend fun watchPage(interval: Int) {
        clearLoadingState()
        val tab = currentTab ?: return
        val url = tab.currentUrl()
        // The localized untitled string is used when the tab has no title.
        val title = tab.title() ?: defaultTitle
        pageWatchStore.add(url, title, interval)
        pageWatchScheduler.schedule()
        val hostActivity = activityHost.activity as FragmentActivity
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. The watch is stored and scheduled whether or not it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && vw3.h(
                hostActivity,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val request = PermissionRequest()
            request.activity = hostActivity
            request.permissions(listOf(Manifest.permission.POST_NOTIFICATIONS))
                .request(PermissionCallback(13))
        }
        val text = stringResolver.format(R.string.page_watch_added, interval)
        showMessage(text, null)
        coroutineScope.launch(block = StateTask(this, null, 6))
    }

    companion object {
        /**
         * Tabs without a tabState are skipped. For a repeated id only the first state is kept, in
         * tab order.
         */
        fun distinctByKey(source: TabRepository): ArrayList<TabState> {
            val states = ArrayList<TabState>()
            for (tab in source.tabs) {
                val tabState = tab.tabState
                if (tabState != null) {
                    states.add(tabState)
                }
            }
            val seen = HashSet<Any?>()
            val destination = ArrayList<TabState>()
            for (element in states) {
                if (seen.add(element.id)) {
                    destination.add(element)
                }
            }
            return destination
        }

        /**
         * Returns the position of the first item with this id, or -1 when the id is null or
         * absent.
         */
        fun indexOfId(source: List<TabItem>, id: Int?): Int {
            var index = 0
            for (item in source) {
                if (id == null || item.id != id) {
                    index++
                    continue
                }
                return index
            }
            return -1
        }

        /**
         * The transform sees the value current at the call, and its result is emitted as the new
         * state.
         */
        suspend fun <T> updateState(flow: MutableStateFlow<T>, transform: (T) -> T) {
            flow.emit(transform(flow.value))
        }

        suspend fun navigateFromCurrentTab(viewModel: AutomationViewModel, query: String): Any? {
            val tab = viewModel.currentTab
            return viewModel.navigate(query, tab?.currentUrl())
        }
    }
}
