package unnamed

import com.zenveria.app.R
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AutomationViewModel(
    private val activityHost: BrowserActions,
    private val host: BrowserHost,
    private val bookmarkDatabase: BookmarkDatabase,
    private val downloadStore: EventSink,
    private val downloader: Downloader,
    private val documentLoader: DownloadManager2,
    private val eventLogger: BookmarkPageFactory,
    private val historyStore3: AboutPageRouter,
    private val analyticsSink: HomeConfigManager,
    private val cacheFlag: HistoryRepository,
    private val clipboard: BookmarkExporter,
    private val permissionHandler: ResourceHolder,
    private val clock: PageLoader,
    private val credentialsRepository: ParserConfig,
    private val bookmarks: BookmarkStore,
    private val automationRepository: MacroStore,
    private val translator: LetterIconFactory,
    private val stringResolver: ResourceProvider,
    private val readerExtractor: ReaderModeModel,
) {
    var currentTab: BrowserTab? = null
    var pendingIndex: Int? = null
    private val defaultTitle = stringResolver.getString(R.string.tab_title_default)
    private val stateFlow = MutableStateFlow(AutomationState())

    // Scanned or typed text: web addresses are opened, anything else is copied and offered as a search.
    suspend fun handleInput(input: String) {
        val text = input.trim()
        val url = formatUrl(text, "", false)
        // Anything formatUrl does not turn into an http or https address is treated as plain text.
        // It is copied whole, but the message shows at most its first 60 characters.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            host.copyToClipboard(text)
            showMessage(
                stringResolver.formatString(R.string.scan_copied, text.take(60)),
                CameraSettings(
                    label = stringResolver.getString(R.string.scan_search),
                    block = { navigateTo2(text) },
                ),
            )
        } else {
            val tab = currentTab
            // The current tab is reused only when its title is blank or a placeholder. Otherwise
            // the address opens in a new, selected tab.
            if (tab != null && (isPlaceholderUrl(tab.getTitle()) || tab.getTitle().isBlank())) {
                tab.loadUrl(url)
            } else {
                openLinkInTab(UrlInput(url), true)
            }
        }
    }

    suspend fun createShortcut() {
        val tab = currentTab ?: return
        val manifest = permissionHandler.fetchWebAppManifest(tab)
        // A web app manifest takes precedence, and the early return keeps a plain shortcut from
        // also being added.
        if (manifest != null) {
            val source = manifest.source
            val message =
                if (host.shortcuts.installWebApp(manifest)) {
                    stringResolver.formatString(R.string.web_app_installed, source.name)
                } else {
                    stringResolver.getString(R.string.shortcut_message_failed_to_add)
                }
            showMessage(message, null)
            return
        }

        val title = tab.getTitle()
        // With no URL, the default tab title string is passed in its place.
        val url = tab.getUrl() ?: defaultTitle
        val icon =
            when (val state = tab.readyState.value) {
                is PageIconBitmap -> toBitmap(state.image)
                else -> null
            }
        if (host.shortcuts.addShortcut(title, url, icon)) {
            showMessage(stringResolver.getString(R.string.message_added_to_homescreen), null)
        } else {
            showMessage(stringResolver.getString(R.string.shortcut_message_failed_to_add), null)
        }
    }

    suspend fun navigateTo2(url: String) {
        // Clearing the reader article first keeps reader mode from showing the previous page's
        // article over the new load.
        stateFlow.emit(stateFlow.value.copy(readerArticle = null))
        currentTab?.loadUrl(url)
    }

    /**
     * Output keeps input order; links are loaded one after another on the background dispatcher.
     */
    suspend fun resolveEntries(nodes: List<FolderNode>): List<FolderEntry> =
        nodes.map { node ->
            when (node) {
                is FolderLink -> {
                    val title = node.title
                    val url = node.url
                    val content = withContext(translator.dispatchers.background) { translator.loadScript(url) }
                    FolderEntry(title, ResolvedContent(content))
                }
                is BookmarkUrl -> FolderEntry(node.url, EmptyContent)
            }
        }

    suspend fun loadReader() {
        val tab = currentTab ?: return
        val article = readerExtractor(tab)
        if (article == null) {
            showMessage(stringResolver.getString(R.string.reader_unavailable), null)
        } else {
            stateFlow.emit(stateFlow.value.copy(readerArticle = article))
        }
    }

    suspend fun loadSuggestions(database: BookmarkDatabase, input: BookmarkUrl): List<Any?> {
        val u = input.url
        val urlMatches = withContext(database.dispatcher) { database.bookmarksByUrlPrefix(u) }
        // Only the root node also gets the root bookmarks, appended after the URL prefix matches.
        if (input != RootNode) {
            return urlMatches
        }
        val matches = withContext(database.dispatcher) { database.rootBookmarks() }
        return urlMatches + matches
    }

    suspend fun reloadTab() {
        val progress = currentTab?.progressState?.value
        // Progress 100 counts as finished; any other value, including null, stops loading instead.
        if (progress == 100) {
            routeExternalUrl()
        } else {
            currentTab?.stopLoading2()
        }
    }

    suspend fun openLinkInTab(
        request: UrlRequest,
        select: Boolean,
        tabSet: TabSet? = null,
        tabTable: TabTable? = null,
        name: String? = null,
    ) {
        val webTab =
            withContext(activityHost.dispatchers.io) {
                activityHost.createTab(request, tabSet, select, tabTable, name)
            }
        // State is reduced after the tab exists and before it is selected.
        stateFlow.emit(reduceInputEffect(stateFlow.value))
        if (select) {
            val nextTab = activityHost.findTab(webTab.tabId)
            selectTab(nextTab, true)
        } else {
            val message = stringResolver.getString(R.string.result_open_background_tab)
            val action =
                CameraSettings(
                    label = stringResolver.getString(R.string.action_open),
                    block = { selectTab(webTab, true) },
                )
            showMessage(message, action)
        }
    }

    suspend fun saveAutomation(site: String, name: String, actions: List<AutomationStep>, allowScripts: Boolean) {
        dismissSheet()
        val trimmed = name.trim()
        // A name that is empty after trimming is saved under the untitled string.
        val title = if (trimmed.length == 0) stringResolver.getString(R.string.automation_untitled) else trimmed
        automationRepository.save(title, site, actions, allowScripts)
        showMessage(stringResolver.formatString(R.string.automation_saved, actions.size), null)
    }

    suspend fun savePassword(input: LoginForm, isUpdate: Boolean) {
        dismissSheet()
        // With isUpdate set, the origin is only blocked; no password is stored and no message is
        // shown.
        if (isUpdate) {
            val origin = input.origin
            credentialsRepository.runInTransaction { it.blockSite(origin) }
            return
        }
        val origin = input.origin
        val username = input.username
        val password = input.password
        credentialsRepository.runInTransaction {
            credentialsRepository.storePassword(password, origin, username)
        }
        showMessage(stringResolver.getString(R.string.password_saved), null)
    }

    suspend fun downloadMedia(url: String, filename: String?) {
        // Restricted downloads are rejected before the pending message appears.
        if (isDownloadRestricted(url, filename)) {
            showMessage(stringResolver.getString(R.string.media_download_restricted), null)
            return
        }
        showMessage(stringResolver.getString(R.string.download_pending), null)

        var messageRes = R.string.media_download_failed
        try {
            val pageUrl = currentTab?.getUrl()
            // The page URL is passed as the title only when a filename was given.
            val title = if (filename == null) null else pageUrl
            val request = createDownloadRequest(host.activity, url, filename)
            documentLoader.download(url, title, request)
            // Success returns here, so only failures reach the final message.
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
        showMessage(stringResolver.getString(messageRes), null)
    }
}
