package unnamed

import com.zenveria.app.R
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * The AI chat of the browser window (ContentControllerFactory 1): a conversation about the page of
 * the current tab. The presenter's startSearch hands it the page ([source], loaded by [loadJob]),
 * search sends a question; the reply streams into [state] from the configured provider.
 */
class AiChatController(
    val configRepository: ProfileRepository,
    val chatClient: ChatRequestClient,
    @JvmField val strings: ResourceProvider,
    dispatchers: AppDispatchers,
) {
    /** The chat's jobs; BrowserActivity cancels it in onDestroy. */
    val scope = CoroutineScope(dispatchers.main + SupervisorJob())

    val state = MutableStateFlow(SuggestionState())

    /** The chat state under the name requestAiReply reads. */
    val uiState: MutableStateFlow<SuggestionState> get() = state

    /** The title of the page the conversation is about. */
    var currentPage: String? = null

    /** The reply being requested. */
    var pendingJob: Job? = null

    /** How the page is read (the presenter's SuggestionQuery for the current tab). */
    var source: SuggestionQuery? = null

    /** The page being read for the conversation. */
    var loadJob: Deferred<PageContext?>? = null

    val contextProvider: SuggestionQuery? get() = source

    val pendingContext: Deferred<PageContext?>? get() = loadJob

    fun search(question: String) = send(ChatMessage(ChatRole.USER, question))

    /** Sends [message] with the conversation so far; the reply is added as it streams in. */
    fun send(message: ChatMessage) {
        pendingJob?.cancel(null)
        val history = ArrayList(state.value.items)
        history.add(message)
        state.update { it.copy(items = history, error = null, isReplying = true) }
        pendingJob = scope.launch { requestReply(history) }
    }

    suspend fun requestReply(history: ArrayList<ChatMessage>) {
        try {
            val config = configRepository.loadProfile()
            // Without a configured provider no request is sent.
            if (config == null) {
                state.update { it.copy(provider = null) }
                showError(strings.getString(R.string.ai_error_not_configured), history)
                return
            }
            state.update { it.copy(provider = config.provider) }
            var pageContext = pendingContext?.await()
            if (pageContext == null) {
                pageContext = contextProvider?.loadContext()
                if (pageContext != null) {
                    state.update { it.copy(pageContext = pageContext) }
                }
            }
            val reply = StringBuilder()
            chatClient.sendRequest(config, buildSystemPrompt(pageContext), history).collect { chunk ->
                reply.append(chunk as String)
                val text = reply.toString()
                state.update { it.copy(items = history + ChatMessage(ChatRole.ASSISTANT, text)) }
            }
            finishRequest()
        } catch (e: CancellationException) {
            if (pendingJob === coroutineContext[Job]) finishRequest()
            throw e
        } catch (e: IOException) {
            val status = (e as? AiProviderException)?.statusCode
            showError(
                when {
                    e.message == "refusal" -> strings.getString(R.string.ai_error_refused)
                    status == 401 || status == 403 -> strings.getString(R.string.ai_error_api_key)
                    status == 402 || status == 429 -> strings.getString(R.string.ai_error_quota)
                    e is AiProviderException -> strings.formatString(R.string.ai_error_provider, e.message ?: status?.toString() ?: "")
                    else -> strings.getString(R.string.ai_error_network)
                },
                history,
            )
        }
    }

    /** Shows [message] in place of a reply; the failed question leaves the conversation, so the next one does not carry it. */
    fun showError(message: String, history: List<ChatMessage>) {
        state.update { it.copy(items = history.dropLast(1), error = message, isReplying = false) }
    }

    fun finishRequest() {
        state.update { it.copy(isReplying = false) }
    }
}

/**
 * The AI chat's state: the conversation, whether the page is being read (isLoading) and what was
 * read of it, the provider answering, the last error and whether a reply is streaming.
 */
data class SuggestionState(
    val items: List<ChatMessage> = emptyList(),
    val isLoading: Boolean = false,
    val pageContext: PageContext? = null,
    val provider: AiProvider? = null,
    val error: String? = null,
    val isReplying: Boolean = false,
)

/** What the AI chat is told of the page: its title, address and visible text. */
class PageContext(val title: String?, val url: String?, val text: String?)

/** The system prompt of a chat about [context] (none: a chat without a page). */
fun buildSystemPrompt(context: PageContext?): String {
    if (context == null) return ""
    return "Title: ${context.title ?: ""}\nURL: ${context.url ?: ""}\n\n${context.text ?: ""}"
}

/** Reads the page of [tab] for the AI chat (the presenter's startSearch). */
class SuggestionQuery(
    val tab: WebTabController?,
    val presenter: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> PageContext? {
    override suspend fun invoke(): PageContext? {
        val tab = tab ?: return null
        // evaluateJavascript hands back the text as a JSON string; null without a WebView.
        val result = tab.evaluateScript("document.body ? document.body.innerText : ''")
        val text = result?.let { (Json.parseToJsonElement(it) as? JsonPrimitive)?.content }
        return PageContext(tab.getTitle(), tab.getUrl(), text)
    }

    suspend fun loadContext(): PageContext? = invoke()
}

/** Waits for the page read by [job]; while it is still the chat's current read, its result is shown. */
class JobObserver(
    private val job: Deferred<PageContext?>,
    private val controller: AiChatController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = try {
            job.await()
        } catch (e: CancellationException) {
            null
        }
        if (controller.loadJob === job) {
            controller.state.update { it.copy(isLoading = false, pageContext = context) }
        }
    }
}

/** Runs [call] as a coroutine block (async, withContext). */
class SuspendCall<T>(
    private val call: suspend () -> T,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = call()
}
