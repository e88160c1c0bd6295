/*
 * Streams a chat reply for one of two provider formats as a flow of text chunks. The class is the
 * flow body: each collection calls the private suspend function, which builds an OkHttp request
 * with buildRequest, runs it, and reads the server-sent events one by one. Each event goes to the
 * format's extractor, and every non-empty chunk is emitted. The job's cancellation is tied to the
 * blocking call so that cancelling the collector aborts the request.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * These aliases only rename existing types, so Provider.OPENAI is ApiFormat.OPENAI and
 * ModelSettings is ProviderConfig.
 */
private typealias ModelSettings = ProviderConfig
private typealias RoleMapper = ChatRequestClient
private typealias Provider = ApiFormat
private typealias EmittedValue = FlowCollector<String>
private typealias JsonString = JsonElement
private typealias BuiltMessage = JsonObject
private typealias ArrayValue = JsonArray

/**
 * The flow body ChatRequestClient.sendRequest runs (flow { ... }): the reply text as it streams in.
 */
class ChatStreamCoroutine(
    private val settings: ProviderConfig,
    private val client: ChatRequestClient,
    private val systemPrompt: String,
    private val messages: ArrayList<ChatMessage>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<String>) -> Unit {
    /**
     * This resolves to the private suspend function, not the constructor, because the fifth
     * argument is a FlowCollector and the constructor's last parameter takes a Continuation; each
     * collection therefore sends a new request.
     */
    override suspend fun invoke(collector: FlowCollector<String>) =
        ChatStreamCoroutine(settings, client, systemPrompt, messages, collector)
}

/**
 * Sends a streaming chat request built from [provider], [systemPrompt] and [messages] and passes
 * every non-empty text chunk of the response to [onToken]. The HTTP call is cancelled when the
 * calling job is cancelled.
 */
@OptIn(InternalCoroutinesApi::class)
private suspend fun ChatStreamCoroutine(
    provider: ModelSettings,
    provider2: RoleMapper,
    systemPrompt: String,
    messages: ArrayList<ChatMessage>,
    onToken: EmittedValue,
) {
    val request = buildRequest(provider, systemPrompt, messages)

    // newCall only prepares the call; nothing is sent until execute() below.
    val call = provider2.client.baseClient().newCall(request)
    // execute() blocks and does not notice coroutine cancellation, so the job's cancellation cancels
    // the call instead. With no Job in the context there is no handle.
    val completionHandle = coroutineContext[Job]?.invokeOnCompletion(onCancelling = true) { call.cancel() }
    try {
        // use closes the response on every exit, including the error throw and the breaks out of
        // the read loop.
        call.execute().use { resp ->
            val body = resp.body

            if (!resp.isSuccessful) {
                // The error body is read in full before parsing; if it is not a JSON object or has
                // no "error" field, the message is null but the status code is still reported.
                val errBody = body.string()
                val json = RoleMapper.parseJsonObject(errBody)
                val errorObj = json?.get("error")
                val msg = if (errorObj != null) RoleMapper.extractErrorMessage(errorObj) else null
                throw AiProviderException(msg, resp.code)
            }

            // Read the response body as a stream of server-sent events
            val eventReader = EventStreamReader(body.source())

            while (true) {
                // A null from the reader means the event stream has ended.
                val data = eventReader.next() ?: break

                // The extractor matches the same provider kind that buildRequest used for the
                // body.
                val delta: String? = when (provider.account.kind) {
                    Provider.OPENAI -> RoleMapper.extractChoiceContent(data)
                    Provider.ANTHROPIC -> RoleMapper.extractTextDelta(data)
                }
                // A null delta stops reading even if events remain, while an empty string is
                // skipped and reading goes on; for example, the chunks "Hel", "" and "lo" emit
                // only "Hel" and "lo".
                if (delta == null) break

                if (delta.isNotEmpty()) {
                    onToken.emit(delta)
                }
            }
        }
    } catch (e: IOException) {
        // The call cancelled by the job's cancellation ends as that cancellation, not as a failed request.
        coroutineContext.ensureActive()
        // Reached only while the job is still active, so this is a real network failure.
        throw e
    } finally {
        // Dispose the handler so that a job finishing later does not try to cancel a finished
        // call.
        completionHandle?.dispose()
    }
}

/**
 * Both branches produce a streaming POST with a JSON body. Only the provider kind decides the URL
 * suffix, the headers and where the system prompt goes.
 */
private fun buildRequest(
    modelParams: ModelSettings,
    systemPrompt: String,
    messages: ArrayList<ChatMessage>,
): okhttp3.Request {
    val apiKey = modelParams.apiKey
    val baseUrl = modelParams.baseUrl
    val modelName = modelParams.model

    // OpenAI puts the system prompt first in the message array, so two messages become three
    // entries; Anthropic sends it as a top-level "system" field and the array holds two.
    return when (modelParams.account.kind) {
        Provider.OPENAI -> {
            val fields = mutableMapOf<String, JsonString>()
            fields["model"] = jsonValue(modelName)
            fields["stream"] = LiteralValue(true, false)
            // The system prompt goes first, followed by the conversation
            val fillMessages: JsonArrayBuilder.() -> Unit = {
                add(
                    BuiltMessage(
                        mutableMapOf<String, JsonString>(
                            "role" to jsonValue("system"),
                            "content" to jsonValue(systemPrompt),
                        )
                    )
                )
                for (msg in messages) {
                    add(
                        BuiltMessage(
                            mutableMapOf<String, JsonString>(
                                "role" to jsonValue(RoleMapper.toRoleName(msg.role)),
                                "content" to jsonValue(msg.content),
                            )
                        )
                    )
                }
            }
            // The lambda fills the builder as an extension, and its collected content is then
            // wrapped into the "messages" array.
            val messageArray = ArrayValueBuilder()
            messageArray.fillMessages()
            fields["messages"] = ArrayValue(messageArray.content)
            val body = BuiltMessage(fields)

            val request = RequestBuilder().apply {
                // The endpoint path is appended directly to baseUrl.
                setUrl("$baseUrl/chat/completions")
                setHeader("Authorization", "Bearer $apiKey")
                setMethod("POST", RequestBodies.create(body.toString(), RoleMapper.JSON_MEDIA_TYPE))
            }

            HttpRequest(request)
        }
        Provider.ANTHROPIC -> {
            // This one flag controls both the "fallbacks" body field and the extra beta header, so
            // the two stay in step.
            val usesFallbacks = modelName in RoleMapper.SUPPORTED_MODELS
            val body = buildJsonObject {
                put("model", modelName)
                // The token limit is fixed and does not depend on the model.
                putElement(LiteralValue(64000, false), "max_tokens")
                put("stream", true)
                put("system", systemPrompt)
                if (usesFallbacks) {
                    put("fallbacks", "default")
                }
                val messageList = ArrayList<JsonString>()
                for (msg in messages) {
                    val messageFields = mutableMapOf<String, JsonString>()
                    messageFields["role"] = jsonValue(RoleMapper.toRoleName(msg.role))
                    messageFields["content"] = jsonValue(msg.content)
                    messageList.add(BuiltMessage(messageFields))
                }
                putElement(ArrayValue(messageList), "messages")
            }

            val request = RequestBuilder().apply {
                setUrl("$baseUrl/messages")
                // The key goes in its own header here, not in a Bearer Authorization header as in
                // the OpenAI branch.
                setHeader("x-api-key", apiKey)
                setHeader("anthropic-version", "2026-10-21")
                if (usesFallbacks) {
                    setHeader("anthropic-beta", "server-side-fallback-2026-07-01")
                }
                setMethod("POST", RequestBodies.create(body.toString(), RoleMapper.JSON_MEDIA_TYPE))
            }

            HttpRequest(request)
        }
    }
}
