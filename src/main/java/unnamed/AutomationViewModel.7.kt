package unnamed

import java.util.regex.Pattern
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Query submission, search state and suggestion handling.
// Members used here that are declared with the rest of the class:
// fun distinctByKey(tabs: TabController): ArrayList<Any?>
// fun indexOfId(list: List<Any?>, id: Int?): Int
// suspend fun updateState(state: MutableStateFlow<BrowserViewState>, mapper: Mapper)
// suspend fun loadHistory()
// suspend fun resolveEntries(list: List<Any?>): List<Any?>
// suspend fun loadSuggestions(scope: ViewModelScope, state: ViewState?): List<Any?>
class AutomationViewModel(
    private val tabRepository: TabController,
    private val historyStore: AboutPageRouter,
    private val queryStateHolder: SearchEngineConfig,
    private val httpClient: CoroutineDispatcher,
    private val automationRepository: MacroStore,
    private val mediaStore: UrlLoader,
    private val clipboard: SessionTabsManager,
    private val cacheStore: CacheStore,
    private val eventLogger: BookmarkPageFactory,
    private val documentLoader: DownloadManager2,
    private val cacheFlag: HistoryRepository,
    private val historyStore2: DataHolder,
    private val analytics: TransitionFlags,
    private val analyticsSink: HomeConfigManager,
    private val clock: PageLoader,
    private val scheduler: AddressFormatter,
    private val languageResolver: ItemCatalog,
    private val scope2: ViewModelScope,
    private val activityHost: BrowserActions,
    private val queryController: SuggestionController,
    private val defaultTitle: String,
) {

    private val stateFlow = MutableStateFlow(BrowserViewState())

    private var currentTab: WebTabController? = null
    private var pendingDialog: SettingsRepository? = null
    private var currentState: ViewState? = null
    private var loadedItems: List<Any?>? = null

    suspend fun submitQuery(d0: String) {
        if (d0.isEmpty()) return
        // Input matching the prefix pattern is not loaded; its first capture group, trimmed, is
        // sent to the suggestion search instead.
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
        // Keywords shorter than two characters are never looked up, so such input falls through to
        // the normal search or URL mapping.
        val keyword = extractKeyword(query).takeIf { it.length >= 2 }
        val entry = if (keyword != null) shortcuts.index[keyword] else null
        val e0 = if (entry != null) { "https://" + entry.host + "/" } else mapStatus(languageResolver.currentOption(), query)
        // With no tab the progress counts as 0, so the page is treated as still loading whenever
        // progress is below 100.
        val formatted = scheduler.format(e0, currentTab?.getUrl(),
            (currentTab?.progressState?.value ?: 0) < 100)
        stateFlow.emit(stateFlow.value.copy(queryText = formatted))
        currentTab?.loadUrl(e0)
    }

    suspend fun setSearchEnabled(z: Boolean) = stateFlow.emit(stateFlow.value.copy(searchEnabled = z))

    fun buildFileName(uc: WebTabController): String {
        // Each run of path-illegal characters or line breaks becomes one space, so "a//b:c" turns
        // into "a b c".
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
        currentTab?.webClient?.pendingQuery = s
        currentTab?.webClient?.pendingSelection = FilterOption(i, i1)
        updateState(stateFlow, SelectionMapper(0, i, i1, s))
    }

    suspend fun clearError() = stateFlow.emit(stateFlow.value.copy(errorVisible = false))

    suspend fun onSuggestionClick(hf: SessionKey?) {
        val k = when (hf) {
            is LocalBookmark -> hf.displayText()
            is TimedMessage -> hf.displayText()
            is SearchSuggestion -> hf.query
            is TypedSuggestion -> hf.text
            else -> null
        }
        // Unknown suggestion types are logged and never submitted.
        if (k != null) submitQuery(k)
        else Log2.fail(hf, "Other types cannot be search suggestions: ")
    }

    fun findIndex(list: List<Any?>) =
        indexOfId(list, this.currentTab?.tabId)

    suspend fun onSuggestionFilled(hf: SessionKey?) {
        val k = when (hf) {
            is LocalBookmark -> hf.displayText()
            is TimedMessage -> hf.displayText()
            is SearchSuggestion -> hf.query
            is TypedSuggestion -> hf.text
            else -> null
        }
        // Start and end are both the text length, so the caret sits after the last character:
        // "cats" gives (4, 4).
        if (k != null) setQuerySelection(k, k.length, k.length)
        else Log2.fail(hf, "Other types cannot be search suggestions: ")
    }

    fun isRestricted(s: String, s1: String) =
        analytics.enabled && (isRestrictedUrl(s) || isRestrictedUrl(s1))

    suspend fun clearPendingRequest() {
        clearError()
        // The pending callback runs before the reference is dropped; cancelPendingRequest drops it
        // without running it.
        val dialog = pendingDialog
        if (dialog != null) {
            (dialog.callback as Mapper).run()
        }
        pendingDialog = null
    }

    suspend fun showSelectionAt(i: Int) {
        val list = distinctByKey(this.tabRepository)
        updateState(stateFlow, TabIndexMapper(list, i, 0))
    }

    suspend fun cancelPendingRequest() {
        clearError()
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
            // Cancelling the old job keeps its results from landing on the new page.
            g.pendingJob?.cancel(null)
            g.currentPage = s
            e.value = SuggestionState(e.value.items)
        }

        // The source is set before the load starts, so the job and its observer see this query.
        g.source = suggestionQuery
        val job = scope.async(block = SuspendCall(suggestionQuery, null, 3))
        g.loadJob = job
        e.update { it.copy(isLoading = true) }

        // The observer starts only after loadJob holds the new job.
        scope.launch(block = JobObserver(job, g, null, 2))

        stateFlow.emit(stateFlow.value.copy(isSearching = true))
    }

    suspend fun loadResults() {
        val uc = currentTab ?: return
        val certificate = uc.getCertificate2() ?: return
        stateFlow.emit(stateFlow.value.copy(certificateDialog = CertificateDialogState(certificate)))
    }

    suspend fun fetchSuggestions(
        d0: String,
    ) {
        val uc = currentTab
        var formatted: String? = null
        if (uc != null) {
            val a = uc.getTitle()
            val b = uc.getUrl()
            formatted = scheduler.format(a, b, uc.progressState.value < 100)
        }
        // Without a tab the query text is empty, and search input is disabled while suggestions
        // load.
        stateFlow.emit(stateFlow.value.copy(queryText = formatted ?: "", searchEnabled = false))

        startSearch()

        // An empty query opens the search state without requesting suggestions.
        if (d0.isNotEmpty()) queryController.search(d0)
    }

    suspend fun refreshSuggestions() {
        val scope = scope2
        val tab = currentTab ?: return

        val pageKey = tab.getTitle() ?: return
        val url = currentTab?.getUrl() ?: ""

        // Internal pages are never bookmarked or added to history.
        if (isInternalPage(pageKey)) {
            return
        }
        val bookmarked = scope.isBookmarked(pageKey)
        if (!bookmarked) {
            loadHistory()
            return
        }
        val item = TimedMessage(pageKey, url, 0, RootNode.DEFAULT)
        withContext(scope.dispatcher, BookmarkWriter(scope, item, null, 1))
        val suggestions = loadSuggestions(scope, currentState)
        loadedItems = suggestions
        val resolved = resolveEntries(suggestions)
        // Bookmark status is read again after the write instead of being assumed.
        val isBookmarked = scope.isBookmarked(pageKey)

        stateFlow.emit(stateFlow.value.copy(resolvedItems = resolved, isBookmarked = isBookmarked))
    }

    suspend fun loadFavorites() {
        val tab = currentTab ?: return
        updateState(stateFlow, ViewModelStateMapper(this, 3))

        val entries = automationRepository.entriesFor(
            tab.getTitle())

        updateState(stateFlow, ListStateMapper(entries, this, 29))
    }
}
