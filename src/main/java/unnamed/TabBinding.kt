package unnamed

import android.content.Intent
import android.os.Message
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/*
 * How the presenter follows the shown tab (AutomationViewModel.restoreTab): one combined collector
 * keeps the address bar (address, progress, back and forward, connection) and sixteen observers
 * (TabObserver 0 to 15) carry the tab's other events to the window. restoreTab cancels them all
 * when another tab is shown.
 */

/** The page-side flows of a tab the address bar combines. */
class TabPageState(private val tab: WebTabController) {
    /** Whether the page loads (LoadState). */
    val contentFlow: Flow<Any?> get() = tab.loadStateFlow

    /** Pages that finished loading; null at first, so the combined state starts at once. */
    val dialogEvents: Flow<Any?> get() = tab.pageEvents.onStart { emit(null) }

    /** Certificate errors of the page; null at first. */
    val messageEvents: Flow<Any?> get() = tab.errorEvents.onStart { emit(null) }
}

/** What the tab's address bar shows of the connection: the web client's search bar state. */
class TabViewState(val flow: Flow<Any?>)

val WebTabController.pageState: TabPageState get() = TabPageState(this)

val WebTabController.addressFlow: Flow<Any?> get() = urlState

val WebTabController.pageFlow: Flow<Any?> get() = titleState

val WebTabController.statusFlow: Flow<Any?> get() = progressState

@Suppress("UNCHECKED_CAST")
fun WebTabController.viewState(): TabViewState = TabViewState(webClient.searchBarVisibility as Flow<Any?>)

/** Each value of [flow] handed to [transform], which drops its work for an older value (transformLatest). */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> TransformedFlow(transform: suspend (FlowCollector<R>, T) -> Unit, flow: Flow<T>): Flow<R> =
    flow.transformLatest { transform(this, it) }

/** The tab's back state, repeated only when it changes (kind 1). */
@Suppress("UNUSED_PARAMETER")
fun <T> FlowOperator(flow: Flow<T>, presenter: AutomationViewModel, kind: Int): Flow<T> = flow.distinctUntilChanged()

/** The latest values of all [flows] together, handed to [combiner] (kind 8). */
@Suppress("UNUSED_PARAMETER")
fun FlowOperator(flows: Array<Flow<*>>, combiner: TabStateCombiner, kind: Int): Flow<Unit> =
    combine(flows.asList()) { values -> combiner(values) }

/** The tab's forward state, repeated only when it changes (kind 0). */
@Suppress("UNUSED_PARAMETER")
fun <T> MappedFlow(flow: Flow<T>, kind: Int): Flow<T> = flow.distinctUntilChanged()

/** The tab's connection state, repeated only when it changes (kind 2). */
@Suppress("UNUSED_PARAMETER")
fun <T> FlowAdapter(flow: Flow<T>, kind: Int): Flow<T> = flow.distinctUntilChanged()

/**
 * What the address bar takes from a value of the tab: 0 and 1 whether the tab can go back or
 * forward (read on each new address), 2 the connection state, 3 the address, 4 the progress.
 */
class TabFlowCollector(
    private val tab: WebTabController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind.toInt()) {
            0 -> collector.emit(tab.canGoBack())
            1 -> collector.emit(tab.canGoForward())
            2 -> collector.emit(
                when {
                    value == SearchBarState.CERTIFICATE_ERROR -> CertificateErrorPage
                    UrlChecks.isInternalUrl(tab.getUrl()) -> EmptyContent
                    tab.getUrl()?.startsWith("https://") == true -> SecurePage
                    tab.getUrl()?.startsWith("http://") == true -> InsecurePage
                    else -> EmptyContent
                }
            )
            3 -> collector.emit(value as String? ?: "")
            else -> collector.emit(value as Int)
        }
    }
}

/** The tab's events as the address bar takes them: 0 a page that finished, 1 a certificate error. */
class TabEventCollector(
    private val tab: WebTabController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // A finished page is told by its address; an error by itself. Both only make the address
        // bar read the tab again.
        collector.emit(if (kind.toInt() == 0) value?.let { tab.getUrl() } else value)
    }
}

/**
 * The address bar of the shown tab from its combined values: load state, title, address,
 * progress, finished page, certificate error, back, forward and connection.
 */
class TabStateCombiner(
    private val presenter: AutomationViewModel,
    private val tab: WebTabController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Array<Any?>) -> Unit {
    override suspend fun invoke(values: Array<Any?>) {
        val loading = values[0] == LoadState.LOADING
        val title = values[1] as String? ?: ""
        val address = values[2] as String
        val progress = values[3] as Int
        val displayUrl = presenter.scheduler.format(title, address, progress < 100)
        presenter.stateFlow.update {
            it.copy(
                displayUrl = displayUrl,
                isRefresh = !loading,
                progress = progress,
                isBackEnabled = values[6] as Boolean,
                isForwardEnabled = values[7] as Boolean,
                sslState = values[8] as SslState,
            )
        }
    }
}

/** Collects [flow] (the combined address bar state). */
class CollectTask(
    private val flow: Flow<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect()
    }
}

/**
 * One of the shown tab's events carried to the window, by [kind]: 0 a pop-up window opened or
 * closed by the page, 1 a full-screen video shown or hidden, 2 a file chooser, 3 the page's
 * colour, 4 a user script to install, 5 blocked requests, 6 a visit for the history, 7 the media
 * found in the page, 8 a page that starts loading, 9 to 11 and 15 the tab's title, icon, load
 * state and address for the tab list, 12 the address (bookmark feature), 13 a finished page
 * (bookmarked or not), 14 the page's password requests; 16 (TabSyncContinuation: one for every
 * tab of the tab list, not only the shown one) that tab's address for the tab list, as 15.
 */
class TabObserver(
    private val kind: Int,
    private val presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tab: WebTabController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = presenter.stateFlow
        val chrome = tab.chromeClient()
        val client = tab.webClient
        when (kind) {
            0 -> chrome.windowChannel.collect { event ->
                val message = (event as OneShotEvent<*>).consume() as Message?
                if (message != null) {
                    // The page's new window opens in a pop-up tab, which is shown.
                    presenter.restoreTab(presenter.tabRepository.openTab(DispatchTask(message), TabType.POP_UP, true), true)
                } else {
                    // The page closed its window.
                    presenter.handleTabCommand(tab.tabId, TabCloseAction.CLOSE_CURRENT)
                }
            }
            1 -> chrome.customViewChannel.collect { shown ->
                presenter.isCustomViewShown = shown as Boolean
                state.update { it.copy(showCustomView = shown) }
            }
            2 -> chrome.fileChooserChannel.collect { intent ->
                presenter.activity?.fileChooserLauncher?.launch(intent as Intent)
            }
            3 -> chrome.iconPlaceholder.collect { color -> state.update { it.copy(themeColor = color as Int?) } }
            // A link to a user script (.user.js) opens its install screen instead of loading.
            4 -> client.requestFlow.collect(UserScriptInstallAdapter(presenter.activityHost))
            5 -> client.blockedCount.collect { count -> state.update { it.copy(blockedRequestCount = count as Int) } }
            6 -> client.visitEvents.collect { visit ->
                val (url, title) = visit as Pair<*, *>
                presenter.historyRecorder?.record(url as String, title as String? ?: "")
            }
            7 -> client.recentRequests.collect { media -> state.update { it.copy(sniffedMedia = media as List<*>) } }
            // A new page drops the find bar and the reader article of the previous one.
            8 -> client.loadEvents.collect { state.update { it.copy(findInPage = null, readerArticle = null) } }
            9 -> tab.titleState.collect { state.update { presenter.buildTabState(it) } }
            10 -> tab.readyState.collect { state.update { presenter.buildTabState(it) } }
            11 -> tab.loadStateFlow.collect { state.update { presenter.buildTabState(it) } }
            12 -> tab.urlState.collect { presenter.checkBookmarkState() }
            13 -> tab.pageEvents.collect { url ->
                val database = presenter.scope
                val bookmarked = url is String && withContext(database.dispatcher) { database.isBookmarked(url) }
                state.update { it.copy(isBookmarked = bookmarked) }
            }
            14 -> tab.jsBridge.requests.collect { request -> presenter.fillCredentials(tab, request) }
            else -> tab.urlState.collect { state.update { presenter.buildTabState(it) } }
        }
    }
}

/** The text selected in the tab's page; null when none is selected or no page is shown. */
suspend fun WebTabController.selectedText(): String? {
    val result = evaluateScript("window.getSelection ? window.getSelection().toString() : ''") ?: return null
    val text = (Json.parseToJsonElement(result) as? JsonPrimitive)?.content
    return text?.takeIf { it.isNotBlank() }
}
