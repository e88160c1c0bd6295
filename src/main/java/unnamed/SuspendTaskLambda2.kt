package unnamed

import android.util.Log
import android.webkit.WebView

import com.zenveria.app.R
import com.zenveria.app.media.player.MediaHubActivity
import com.zenveria.app.userscript.manager.UserScriptsActivity

import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.nodes.Node

/**
 * Each case reads only the capture slots it needs, and the cast to that case's type fails if the
 * wrong capture is stored.
 */
class SuspendTaskLambda2(
    private val caseIndex: Byte,
    private var firstCapture: Any?,
    private var secondCapture: Any?,
    private var thirdCapture: Any?
) {

    // Each case index selects one of the tasks below; the receiver is only used by some of them.
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? = when (caseIndex.toInt()) {
        0 -> requestAiReply(secondCapture as AiChatController, thirdCapture as ArrayList<ChatEntry>)
        1 -> executeImageRequest(secondCapture as ImageRequestPainter, thirdCapture as ImagePainterInput)
        2 -> runWithInputBlocked(secondCapture as MutableStateFlow<Boolean>, thirdCapture as InputLock)
        3 -> syncSheetState(firstCapture as SheetState, secondCapture as PanelState, thirdCapture as EventSink)
        4 -> closeAllCameras(thirdCapture as CameraDeviceManager)
        5 -> emitStoreData(thirdCapture as FileDataStore, receiver as FlowCollector<Any?>)
        6 -> writeRecordPage(thirdCapture as ListPageGenerator)
        7 -> reloadSnapshot(thirdCapture as SnapshotCache, receiver)
        8 -> writeEntryPage(thirdCapture as ListPageGenerator)
        9 -> recordPlayback(secondCapture as MediaHubActivity, thirdCapture as PlaybackItem)
        10 -> initializeApi(thirdCapture as RemoteApi)
        11 -> reportPositionAfterDelay(
            firstCapture as ListScroller,
            secondCapture as (Int) -> Unit,
            thirdCapture as PagerPosition
        )
        12 -> processPendingAction(thirdCapture as SettingsScreenModel, receiver as SettingsEvent)
        13 -> forwardFlow(secondCapture as CoroutineContext, thirdCapture as Flow<Any?>, receiver as ProducerChannel)
        14 -> obtainWebView(thirdCapture as BrowserTab)
        15 -> updateNavigationState(thirdCapture as WebView, firstCapture as BrowserWebViewClient, secondCapture as String)
        16 -> awaitAndNotify(
            receiver as CoroutineScope,
            thirdCapture as suspend (CoroutineScope) -> Unit,
            secondCapture as PendingWork
        )
        17 -> runGuarded(secondCapture as InteractionNode, thirdCapture as InteractionHandler)
        18 -> resolveUserScriptDownload(secondCapture as UserScriptsActivity, thirdCapture as String)
        else -> emitScripts(thirdCapture as ScriptRepository, receiver as FlowCollector<Any?>)
    }

    suspend fun requestAiReply(controller: AiChatController, history: ArrayList<ChatEntry>) {
        val strings = controller.strings
        val uiState = controller.uiState
        try {
            val config = controller.configRepository.loadConfig()
            // With no saved config the provider is cleared and an error shown, and no request is
            // sent.
            if (config == null) {
                uiState.update { it.copy(provider = null) }
                controller.showError(strings.getString(R.string.ai_error_not_configured))
                return
            }
            // A pending context is awaited first. Only a context loaded through the fallback
            // provider is written into uiState.
            var pageContext = controller.pendingContext?.await()
            if (pageContext == null) {
                pageContext = controller.contextProvider?.loadContext()
                if (pageContext != null) {
                    uiState.update { it.copy(pageContext = pageContext) }
                }
            }
            val chatClient = controller.chatClient
            val systemPrompt = buildSystemPrompt(pageContext)
            val messages = history.map { ChatMessage(it.role, it.text) }
            chatClient.streamReply(config, systemPrompt, messages).collect(ReplyCollector(controller, 1))
            controller.finishRequest()
        } catch (e: CancellationException) {
            controller.finishRequest()
            throw e
        } catch (e: IOException) {
            val statusCode = (e as? AiProviderException)?.statusCode
            val message = when {
                // The "refusal" message is checked before any status code, so a refusal is
                // reported as such whatever status it carries.
                e.message == "refusal" -> strings.getString(R.string.ai_error_refused)
                // 401 and 403 map to the API key message, and 402 and 429 map to the quota
                // message. Any other AiProviderException shows its message, then its status code,
                // then an empty string.
                statusCode == 401 || statusCode == 403 -> strings.getString(R.string.ai_error_api_key)
                statusCode == 402 || statusCode == 429 -> strings.getString(R.string.ai_error_quota)
                e is AiProviderException -> strings.formatString(
                    R.string.ai_error_provider,
                    e.message ?: statusCode?.toString() ?: ""
                )
                else -> strings.getString(R.string.ai_error_network)
            }
            controller.showError(message)
        }
    }

    suspend fun executeImageRequest(painter: ImageRequestPainter, input: ImagePainterInput) {
        val previewHandler = painter.previewHandler
        // With a preview handler the request is updated with true and handled by the preview
        // handler, and the loader's execute is not called.
        if (previewHandler != null) {
            val request = painter.updateRequest(input.request, true)
            painter.updateState(previewHandler.handle(input.imageLoader, request))
            return
        }
        val request = painter.updateRequest(input.request, false)
        val result = input.imageLoader.execute(request)
        val state = when (result) {
            is SuccessImageResult -> ImageSuccessState(toPainter(result.image, result.request.context), result)
            is ErrorImageResult -> ImageErrorState(
                result.image?.let { toPainter(it, result.request.context) },
                result
            )
            else -> throw NoWhenBranchMatchedException()
        }
        painter.updateState(state)
    }

    /**
     * busy is set before acquiring the lock. On success or failure the state wait runs only if the
     * lock is held, and any failure is rethrown after that wait.
     */
    suspend fun runWithInputBlocked(busy: MutableStateFlow<Boolean>, lock: InputLock) {
        try {
            busy.value = true
            lock.acquire(InputPriority.PreventUserInput)
        } catch (e: Throwable) {
            if (lock.isHeld()) {
                awaitFlowState(busy, ControllerStateLambda(lock, null, 1))
            }
            throw e
        }
        if (lock.isHeld()) {
            awaitFlowState(busy, ControllerStateLambda(lock, null, 1))
        }
    }

    suspend fun syncSheetState(sheet: SheetState, panel: PanelState, events: EventSink) {
        // Expanded sheet with the panel not expanded: collapse and dispatch false. Collapsed sheet
        // with the panel expanded: animate the offset to 1.0 and dispatch true. Every other
        // combination leaves both unchanged.
        if (sheet.currentValue.value != SheetValue.Expanded ||
            (panel.expanded as StateValueHolder).value as Boolean
        ) {
            if (sheet.currentValue.value != SheetValue.Collapsed ||
                !((panel.expanded as StateValueHolder).value as Boolean)
            ) {
                return
            }
            sheet.offset.animateTo(1.0f, sheet.animationSpec)
            events.dispatch(SheetExpandedEvent(true))
            return
        }
        sheet.collapse()
        events.dispatch(SheetExpandedEvent(false))
    }

    suspend fun closeAllCameras(manager: CameraDeviceManager) {
        // The device list is read under the manager lock, but the devices are closed outside it.
        val devices = synchronized(manager.lock) { manager.openDevices }
        for (device in devices) {
            Objects.toString(device)
            if (!device.close()) {
                Objects.toString(device)
            }
        }
        val graph = manager.graph
        (graph.session.controller.closeSignal as CompletableSignal).complete(Unit)
        val request = CloseAllRequest()
        val completion = request.completion
        // If the close request cannot be queued, completion is completed here so the await below
        // does not wait forever.
        if ((graph.requests.queue as RequestChannel).offer(request) is SendFailure) {
            Log.e("CXCP", "Camera close all request failed!")
            completion.complete(Unit)
        }
        completion.await()
    }

    suspend fun emitStoreData(store: FileDataStore, collector: FlowCollector<Any?>) {
        // The first state is read on the store's read scope. Data is emitted, a read error is
        // thrown, and a final state ends the flow without any updates.
        val state = withContext(store.readScope.coroutineContext, StoreReadLambda(store, null, 1))
        when (state) {
            is DataState -> collector.emit(state.value)
            is UninitializedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            is ReadErrorState -> throw state.error
            is FinalState -> return
            is UnexpectedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            else -> throw NoWhenBranchMatchedException()
        }
        // Later updates go through a filter that captures the first state, so they are judged
        // against it.
        val updates = FlowOperator(
            MappedFlow(
                CombinedFlow(
                    FlowOperator(
                        CombinedFlow(CacheStartLambda(store, null, 13), store.cache.states as MutableStateFlow<*>),
                        StateFilterLambda(2, null, 3),
                        5
                    ),
                    VersionFilterLambda(state, null, 11)
                ),
                1
            ),
            CompletionLambda(store, null),
            3
        )
        collector.emitAll(updates)
    }

    suspend fun writeRecordPage(generator: ListPageGenerator): String {
        val palette = (generator.themeSource as PaletteProvider).loadPalette()
        val dao = generator.repository as RecordDao
        val records = withContext(dao.ioContext, RecordQueryLambda(dao, null, 1))
        val node: Node = Jsoup.parse(LIST_PAGE_TEMPLATE)
        ListPageFiller(generator, palette, records, 14).fill(node)
        val html = node.outerHtml()
        val file = generator.recordPageFile()
        // Passing false to FileWriter overwrites any earlier page instead of appending.
        FileWriter(file, false).use { it.write(html) }
        return "file://$file"
    }

    suspend fun reloadSnapshot(cache: SnapshotCache, update: Any?) {
        // A null update clears the snapshot at once, with no delay or reload.
        if (update == null) {
            cache.snapshot = null
            return
        }
        delay(SnapshotCache.RELOAD_DELAY)
        cache.snapshot = withContext(cache.dispatchers.io, SnapshotLoadLambda(cache, null))
        // The memory cache is evicted only after the new snapshot is assigned.
        cache.memoryCache.evictAll()
    }

    suspend fun writeEntryPage(generator: ListPageGenerator): String {
        val palette = (generator.paletteSource as PaletteProvider).loadPalette()
        val dao = generator.repository as EntryDao
        val entries = withContext(dao.ioContext, EntryQueryLambda(dao, null, 1))
        val node: Node = Jsoup.parse(LIST_PAGE_TEMPLATE)
        ListPageFiller(generator, palette, entries, 19).fill(node)
        val html = node.outerHtml()
        val file = generator.entryPageFile()
        FileWriter(file, false).use { it.write(html) }
        return "file://$file"
    }

    suspend fun recordPlayback(activity: MediaHubActivity, item: PlaybackItem) {
        // The history is reloaded on the io dispatcher after the edit call.
        activity.playHistory.edit(HistoryEntryLambda(item.id, 15))
        activity.historyItems.value = withContext(
            activity.playHistory.dispatchers.io,
            HistoryLoadLambda(activity.playHistory, null, 6)
        )
    }

    suspend fun initializeApi(api: RemoteApi) {
        // The mutex plus the flag make only the first caller post init, while concurrent callers
        // wait and then skip. If post throws, initialized stays false and the next call retries.
        api.initMutex.withLock {
            if (!api.initialized) {
                api.post("/v1/init", EmptyRequestBody)
                api.initialized = true
            }
        }
    }

    suspend fun reportPositionAfterDelay(scroller: ListScroller, onPosition: (Int) -> Unit, position: PagerPosition) {
        // The position is reported 500 ms later and after the scroller settles.
        delay(500.toDuration(DurationUnit.MILLISECONDS))
        scroller.settle()
        onPosition(position.current())
    }

    suspend fun processPendingAction(model: SettingsScreenModel, event: SettingsEvent) {
        val screenState = model.screenState
        val activeDialog = model.activeDialog
        val state = when (event) {
            is ChoiceSelectedEvent -> {
                // An event whose matching dialog is not active returns without emitting a state.
                val dialog = activeDialog.value as? ChoiceDialog ?: return
                val index = event.index
                if (index != null) {
                    model.showDialog(dialog.onChoice(index))
                } else {
                    model.buildState(model.currentPage)
                }
            }
            is TextEnteredEvent -> {
                val dialog = activeDialog.value as? TextInputDialog ?: return
                val text = event.text
                if (text != null) {
                    model.showDialog(dialog.onSubmit(text))
                } else {
                    model.buildState(model.currentPage)
                }
            }
            is ItemClickedEvent -> {
                val item = model.items[event.position]
                // require throws IllegalArgumentException if the clicked position does not hold a
                // DialogItem.
                require(item is DialogItem)
                model.showDialog(item.dialog)
            }
            DialogDismissedEvent -> model.buildState(model.currentPage)
            // Only the message is cleared, and the rest of the screen state is kept.
            MessageShownEvent -> screenState.value.copy(message = null)
            is ToggleChangedEvent -> {
                val item = model.items[event.position]
                require(item is ToggleItem)
                model.buildState(model.currentPage, toggleResult = item.onToggle(event.checked))
            }
            is FilePickedEvent -> when (val dialog = activeDialog.value) {
                is ImportDialog -> model.showDialog(dialog.onFilePicked(event.uri))
                is ExportDialog -> model.showDialog(dialog.onFilePicked(event.uri))
                else -> return
            }
            is ConfirmationEvent -> {
                val dialog = activeDialog.value as? ConfirmationDialog ?: return
                model.showDialog(dialog.onConfirm(event.confirmed))
            }
            is ValueSelectedEvent -> {
                val dialog = activeDialog.value as? ValueDialog ?: return
                val value = event.value
                if (value != null) {
                    model.showDialog(dialog.onValue(value))
                } else {
                    model.buildState(model.currentPage)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        screenState.emit(state)
    }

    suspend fun forwardFlow(context: CoroutineContext, flow: Flow<Any?>, channel: ProducerChannel) {
        // With an empty context the flow is collected in the calling coroutine, without a context
        // switch.
        if (context == EmptyCoroutineContext) {
            flow.collect(SendingCollector(channel, 0))
        } else {
            withContext(context, ScopedTaskLambda(flow, channel, null, 1))
        }
    }

    /**
     * The mutex keeps two concurrent callers from leasing two WebViews for one tab. An already
     * leased view is returned as is.
     */
    suspend fun obtainWebView(tab: BrowserTab): WebView = tab.webViewMutex.withLock {
        val existing = tab.webViewLease?.get() as WebView?
        if (existing != null) {
            return existing
        }
        // Only HIGH priority tabs pass true to the pool.
        val lease = tab.webViewPool.acquire(tab.priority == TabPriority.HIGH)
        tab.webViewLease = lease
        tab.attachWebView(lease.get() as WebView)
        // The view is registered under this tab's id, replacing any earlier entry for that id.
        tab.webViewRegistry.views.put(tab.tabId, lease.get() as WebView)
        tab.scope.launch(block = ScopedTaskLambda(lease, tab, null, 8))
        lease.get() as WebView
    }

    suspend fun updateNavigationState(webView: WebView, client: BrowserWebViewClient, url: String) {
        // The URL is emitted first, then the back state, then the forward state.
        client.urlState.emit(url)
        client.navigationState.emit(webView.canGoBack())
        client.forwardState.emit(webView.canGoForward())
    }

    suspend fun awaitAndNotify(scope: CoroutineScope, target: suspend (CoroutineScope) -> Unit, job: PendingWork) {
        // target runs only after the job has been joined.
        job.join()
        target(scope)
    }

    suspend fun runGuarded(handle: InteractionNode, handler: InteractionHandler) {
        // onStart sits inside the try, so onEnd runs exactly once whether onStart, the handler or
        // neither throws.
        try {
            handle.onStart?.invoke()
            handler.run(handle)
        } catch (e: Throwable) {
            handle.onEnd?.invoke()
            throw e
        }
        handle.onEnd?.invoke()
    }

    suspend fun resolveUserScriptDownload(activity: UserScriptsActivity, scriptUrl: String) {
        val state = activity.state
        // Only ScriptException is turned into a failed result. Any other exception propagates and
        // leaves the dialog state unchanged.
        val result = try {
            val downloaded = (activity.model.source as ScriptRepository).download(scriptUrl)
            val info = activity.model.inspect(parseScriptMetadata(downloaded.text))
            ScriptReady(downloaded, info)
        } catch (e: ScriptException) {
            ScriptFailed(
                when (e.kind) {
                    ScriptException.Kind.DOWNLOAD_FAILED -> R.string.userscripts_download_failed
                    ScriptException.Kind.NOT_A_USER_SCRIPT -> R.string.userscripts_not_user_script
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
        // Only replace the dialog state while the install dialog is still shown.
        if (state.value is InstallDialogState) {
            state.value = InstallDialogState(result)
        }
    }

    suspend fun emitScripts(repository: ScriptRepository, collector: FlowCollector<Any?>) {
        val scripts = (repository.store as ScriptStore).observeScripts()
        scripts.collect(MappingCollector(collector, 5))
    }

    companion object {
        /**
         * The dollar signs in ${URL} and ${TITLE} are escaped, so the template keeps those
         * placeholders as literal text. The template is parsed with Jsoup for every page written.
         */
        private const val LIST_PAGE_TEMPLATE =
            "<!DOCTYPE html>\n<html xmlns=http://www.w3.org/1999/xhtml lang=\"en\">\n\n<head>\n    <meta content=\"en-us\" http-equiv=\"Content-Language\"/>\n    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"/>\n    <meta name=\"viewport\"\n          content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>\n    <title>\n\n    </title>\n</head>\n<style>\n    :root {\n        --body-bg: {COLOR}\n        --divider-color: {COLOR}\n        --title-color: {COLOR}\n        --subtitle-color: {COLOR}\n    }\n\n    body,\n    HTML {\n        margin: 0px;\n        padding: 0px;\n        background-color: var(--body-bg);\n    }\n    \n    .box {\n        vertical-align: middle;\n        position: relative;\n        display: block;\n        margin: 0px;\n        padding-left: 14px;\n        padding-right: 14px;\n        padding-top: 9px;\n        padding-bottom: 9px;\n        border-bottom: 1px solid var(--divider-color);\n        font-family: Arial;\n        color: #444;\n        font-size: 12px;\n    }\n    \n    .box a {\n        width: 100%;\n        height: 100%;\n        position: absolute;\n        left: 0;\n        top: 0;\n    }\n    \n    .black {\n        color: var(--title-color);\n        font-size: 15px;\n        font-family: Arial;\n        white-space: nowrap;\n        overflow: hidden;\n        margin: auto;\n        text-overflow: ellipsis;\n        -o-text-overflow: ellipsis;\n        -ms-text-overflow: ellipsis;\n    }\n    \n    .font {\n        color: var(--subtitle-color);\n        font-size: 10px;\n        font-family: Arial;\n        white-space: nowrap;\n        overflow: hidden;\n        margin: auto;\n        text-overflow: ellipsis;\n        -o-text-overflow: ellipsis;\n        -ms-text-overflow: ellipsis;\n    }\n</style>\n\n<body>\n<div id=\"content\">\n\n    <div id=repeated class=box>\n        <!--suppress HtmlUnknownTarget -->\n        <a href='\${URL}'></a>\n        <p id='title' class='black'>\${TITLE}</p>\n        <p id='url' class='font'>\${URL}</p>\n    </div>\n\n</div>\n</body>\n\n</html>\n"
    }
}
