/*
 * Sends signed JSON POST requests to a server address read from preferences, and runs a sync only
 * after privacy consent is recorded. postWithRetry wraps performSignedPost. That call adds a
 * device description to the body, signs method, path, app id, timestamp, nonce and the sorted body
 * fields with HMAC-SHA256, and sends the request through the client cached by buildHttpClient. The
 * instance keeps that client, a server clock offset and a device id stored in preferences, and
 * reuses all three across calls.
 */
package unnamed

import android.app.Application
import android.os.Build
import java.io.IOException
import java.security.SecureRandom
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class TelemetryClient(
    private val application: Application,
    private val appConfig: TransitionFlags,
    private val clientFactory: Releasable,
    private val logger: Logger2,
) {
    private val scope = Mutex()

    /**
     * Set by buildHttpClient on first use and returned as is afterwards.
     */
    @Volatile
    private var httpClient: OkHttpClient? = null
    /**
     * Seconds added to local epoch seconds when stamping requests. For example, a server reporting
     * 1000 while the local clock reads 990 gives 10.
     */
    private var serverTimeOffset = 0L
    private val random = SecureRandom()
    private val devicePrefs by lazy { application.getSharedPreferences("device_uuid", 0) }

    private var isInitialized = false

    /**
     * Without consent nothing runs. An IOException from the sync is dropped, but other exceptions
     * still reach the caller.
     */
    suspend fun syncIfConsented() {
        if (!hasUserConsent()) return

        try {
            withContext(Dispatchers.IO) {
                TelemetrySync(this@TelemetryClient).invoke()
            }
        } catch (e: IOException) {
            // Sync failures are not fatal
        }
    }

    fun hasUserConsent(): Boolean {
        val prefs = application.getSharedPreferences("privacy_consent", 0)
        // Missing keys read as 0 and false, so an empty store means no consent.
        val consentVer = prefs.getInt("version", 0)
        val consentAgreed = prefs.getBoolean("agreed", false)
        return consentVer >= 1 && consentAgreed
    }

    suspend fun buildHttpClient(): OkHttpClient {
        httpClient?.let { return it }
        // Derived from the shared base client, limited to HTTP/1.1 with 15 s connect and 20 s read
        // timeouts.
        val newHttpClient = clientFactory.baseClient().newBuilder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .build()
        httpClient = newHttpClient
        return newHttpClient
    }

    /**
     * Tries at most three times. Failures wait 1 s after the first try and 2 s after the second,
     * and the third IOException is rethrown. A malformed reply body also surfaces as IOException,
     * so it is retried too.
     */
    suspend fun postWithRetry(path: String, body: Map<String, JsonElement>): JsonObject {
        var attempt = 0
        while (true) {
            try {
                return performSignedPost(path, body, false)
            } catch (e: NetworkException) {
                // Server-reported errors are not retried
                throw e
            } catch (e: IOException) {
                attempt++
                if (attempt > 2) throw e
                // Drops pooled connections so the next try opens a fresh one.
                buildHttpClient().connectionPool.evictAll()
                val delayTime = attempt * 1000L
                delay(delayTime)
            }
        }
    }

    /**
     * alreadyAdjusted limits the clock-correction resend to one per call.
     */
    suspend fun performSignedPost(
        path: String,
        body: Map<String, JsonElement>,
        alreadyAdjusted: Boolean,
    ): JsonObject {
        // The id is generated once, written with apply, and reused on later calls.
        val deviceUuid = devicePrefs.getString("device_id", null) ?: run {
            val generatedUuid = UUID.randomUUID().toString()
            devicePrefs.edit().putString("device_id", generatedUuid).apply()
            generatedUuid
        }

        val deviceInfo = mapOf(
            "device_id" to deviceUuid,
            "platform" to "android",
            "os_name" to "Android",
            "os_version" to Build.VERSION.RELEASE,
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "brand" to Build.BRAND,
            "app_version" to "1.2.2",
            "app_package" to appConfig.packageName,
            "channel" to "official",
            "locale" to Locale.getDefault().toLanguageTag(),
            "timezone" to TimeZone.getDefault().id
        ).mapValues { JsonPrimitive(it.value) }

        // version_code goes in as a JSON number, unlike the string fields above.
        val deviceInfoWithVersion = deviceInfo.plus("version_code" to JsonPrimitive(10202))
        val deviceObject = JsonObject(deviceInfoWithVersion)
        val payload = body.plus("device" to deviceObject)
        val finalPayload = JsonObject(payload)

        val timestamp = (System.currentTimeMillis() / 1000 + serverTimeOffset).toString()
        // 16 random bytes become a 32-character lowercase hex nonce.
        val nonceBytes = ByteArray(16).also(random::nextBytes)
        val nonce = nonceBytes.joinToString("") { "%02x".format(it) }

        // Non-null payload fields as key/value pairs for the signature
        val headers = payload.entries
            .filter { (_, value) -> value !is JsonNull }
            .map { (key, value) ->
                val valueStr = if (value is JsonPrimitive && value.isString) {
                    // String values are signed without quotes, while numbers, booleans and the
                    // nested device object are signed as JSON text. Null fields are left out of
                    // the signature but still sent in the body.
                    value.content
                } else {
                    value.toString()
                }
                key to valueStr
            }
        // Six lines joined by newlines. The last line holds the fields sorted by key, e.g.
        // "a=x&b=1&device={...}".
        val miSign = listOf(
            "POST",
            path,
            "YOUR_APP_ID",
            timestamp,
            nonce,
            headers.sortedBy { it.first }.joinToString("&") { "${it.first}=${it.second}" }
        ).joinToString("\n")

        // The server address is a setting (preferences "api", key "base_url"), so runs and tests
        // can point the client at a server of their own; the built-in address is the default.
        val baseUrl = application.getSharedPreferences("api", 0).getString("base_url", null) ?: "https://api.example"
        val requestPath = baseUrl.trimEnd('/') + path

        val request = Request.Builder()
            .url(requestPath)
            .header("X-App-Id", "YOUR_APP_ID")
            .header("X-Timestamp", timestamp)
            .header("X-Nonce", nonce)
            .header(
                "X-Sign",
                Mac.getInstance("HmacSHA256")
                    .let { mac ->
                        mac.init(
                            SecretKeySpec(
                                "YOUR_HMAC_SECRET".toByteArray(Charsets.UTF_8),
                                "HmacSHA256"
                            )
                        )
                        // The MAC is hex-encoded below into 64 lowercase characters.
                        mac.doFinal(miSign.toByteArray(Charsets.UTF_8))
                    }
                    .joinToString("") { "%02x".format(it) }
            )
            .method("POST", finalPayload.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        // execute blocks the calling thread until the response headers arrive.
        val response = buildHttpClient().newCall(request).execute()

        // use closes the response on every exit, including the resend and both throws.
        response.use { activeResponse ->
            val responseBody = activeResponse.body.string()

            if (!activeResponse.isSuccessful) {
                // Reads error.code from the reply. A body that is not JSON or has no such object
                // gives null.
                var errorMessage: String? = try {
                    Json.parseToJsonElement(responseBody).jsonObject["error"]?.let { v ->
                        v.jsonObject["code"]?.jsonPrimitive?.content
                    }
                } catch (e: IllegalArgumentException) {
                    null
                }

                // Parsed in base 10, and a missing or non-numeric header gives null, which rules
                // out the resend.
                var serverTime = activeResponse.header("X-Server-Time")?.toLongOrNull(10)

                // Retry once with the clock offset reported by the server
                if (errorMessage == "invalid_timestamp" && serverTime != null && !alreadyAdjusted) {
                    // Re-derives the offset from the current clock rather than adding to the old
                    // offset.
                    serverTimeOffset = serverTime - (System.currentTimeMillis() / 1000)
                    return performSignedPost(path, body, true)
                }

                logger.warn("$path failed: ${activeResponse.code} $errorMessage")
                // Carries the server's error code, possibly null, and postWithRetry rethrows it
                // without retrying.
                throw NetworkException(errorMessage, "$path: HTTP ${activeResponse.code} $errorMessage")
            }

            try {
                // Valid JSON that is not an object also throws IllegalArgumentException and
                // becomes an IOException here.
                return Json.parseToJsonElement(responseBody).jsonObject
            } catch (e: IllegalArgumentException) {
                throw IOException("Not a JSON object from $path", e)
            }
        }
    }

    companion object {
        val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
