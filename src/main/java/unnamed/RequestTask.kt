package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl

/**
 * A user script's GM_xmlhttpRequest (GmApiBridge.request), launched on the executor's dispatcher under
 * [id]: the answer goes into the executor's responses, where the page's poll picks it up, and the
 * request leaves activeRequests. A request that fails answers {"type":"error","error":message}; an
 * aborted one (its job cancelled by abort) leaves no answer.
 */
class RequestTask(
    private val executor: WebRequestExecutor,
    private val id: Int,
    private val details: RequestDetails,
    private val url: HttpUrl,
    private val userAgent: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val answer = try {
            executor.execute(details, url, userAgent)
        } catch (e: IOException) {
            failure(e)
        } catch (e: IllegalArgumentException) {
            // A method or header OkHttp refuses.
            failure(e)
        }
        if (!scope.isActive) {
            return
        }
        // Stored before the request leaves the active map, so a poll in between still finds it.
        executor.responses[id] = answer
        executor.activeRequests.remove(id)
    }

    private fun failure(e: Exception): String =
        JsonObject(mapOf("type" to JsonPrimitive("error"), "error" to JsonPrimitive(e.message ?: e.toString()))).toString()
}
