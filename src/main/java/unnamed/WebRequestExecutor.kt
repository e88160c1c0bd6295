package unnamed

import android.webkit.CookieManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Executes HTTP requests described by [RequestParams] and returns the result as a JSON string.
 */
class WebRequestExecutor(
    val client: OkHttpClient,
    val scope: CoroutineDispatcher,
) {
    val lazyHandler: Lazy<Json> = lazy { Json { ignoreUnknownKeys = true } }

    // Counter starting at 1
    @JvmField val nextId = AtomicInteger(1)

    /** The decoder of the details the page sends. */
    val json: Json get() = lazyHandler.value

    @JvmField val activeRequests = ConcurrentHashMap<Any, Any>()

    @JvmField val responses = ConcurrentHashMap<Any, Any>()

    companion object {
        // HTTP methods that get an empty body when no body is given
        val bodyMethods = setOf("POST", "PUT", "PATCH", "PROPPATCH", "REPORT")

        // Takes a string message; returns JSON string {"error":"<msg>"}
        @JvmStatic
        fun errorJson(message: String): String =
            JsonObject(mapOf("error" to JsonPrimitive(message))).toString()
    }

    /**
     * Builds and executes the request from [params].
     *
     * url = request URL, also used to look up the WebView cookies
     * userAgent = value of the User-Agent header
     */
    suspend fun execute(params: RequestDetails, url: HttpUrl, userAgent: String): String {
        // Uppercasing lets "post" match bodyMethods and the GET/HEAD check.
        val method = params.method.uppercase()

        // Find the Content-Type header among the request headers (used if a body is present)
        val contentTypeEntry = params.headers.entries.firstOrNull {
            // Matched case-insensitively; among entries differing only in case, the first one sets
            // the media type.
            it.key.equals("Content-Type", ignoreCase = true)
        }
        val contentType = contentTypeEntry?.value
        val mediaType: MediaType? = if (contentType != null) {
            // An unparseable Content-Type leaves the body without a media type instead of failing.
            // The raw header is still sent by the header loop below.
            try { contentType.toMediaType() }
            catch (e: IllegalArgumentException) { null }
        } else null

        // Build the request body if method is not GET/HEAD
        val requestBody: RequestBody? = if (method != "GET" && method != "HEAD") {
            val body = params.body
            // OkHttp rejects a null body for the methods in bodyMethods and any body for GET/HEAD,
            // hence these branches.
            if (body != null) body.toRequestBody(mediaType)
            else if (method in bodyMethods) "".toRequestBody(mediaType)   // empty body for body-capable methods
            else null
        } else null

        val builder = Request.Builder()
        builder.url(url)
        builder.method(method, requestBody)

        // Set before the loop, so a User-Agent entry in params.headers replaces it.
        builder.header("User-Agent", userAgent)

        // Add user-provided headers (skip blank names)
        for ((name, value) in params.headers) {
            if (!name.isBlank()) {
                // header() replaces earlier values, so of entries differing only in case, the last
                // one is sent.
                builder.header(name, value)
            }
        }

        // Unless anonymous, add the WebView's cookies for the URL as a Cookie header
        if (!params.anonymous) {
            // getCookie returns null when the URL has no cookies; then no Cookie header is added.
            val cookie = CookieManager.getInstance().getCookie(url.toString())
            if (cookie != null) {
                builder.header("Cookie", cookie)
            }
        }

        val request = builder.build()

        // With a positive timeout, use a client whose call timeout is that many milliseconds
        val baseClient = client
        val effectiveClient: OkHttpClient = if (params.timeout > 0L) {
            // newBuilder shares the base client's connection pool and dispatcher; a timeout of
            // zero or less keeps its settings.
            baseClient.newBuilder().callTimeout(params.timeout, TimeUnit.MILLISECONDS).build()
        } else {
            baseClient
        }

        // Blocking call; it runs on whatever thread calls execute.
        val body = effectiveClient.newCall(request).execute()
        return body.use { response ->
            val source = response.body.source()
            // Reject responses larger than 20 MB
            if (source.request(20L * 1024 * 1024 + 1)) {
                // request(n) is true only when at least 20971520 + 1 bytes are available. The
                // result is {"type":"error","error":"Response too large"}.
                return errorJsonMap("type", "error", "Response too large")
            }
            // At most 20 MiB remain here, so the whole body is read into memory.
            val bytes = source.readByteArray()
            val json = buildJsonObject {
                put("type", "load")
                ResultObject(response, params, bytes).fill(this)
            }
            json.toString()
        }
    }

    // Returns {"<type>":"error","<key>":"<message>"}
    private fun errorJsonMap(
        type: String,
        key: String,
        message: String,
    ): String = JsonObject(mapOf(type to JsonPrimitive("error"), key to JsonPrimitive(message))).toString()
}
