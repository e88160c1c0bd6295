/*
 * Downloads the home config JSON, sends the stored ETag so the server can answer 304, checks the
 * body with HomeConfig.parse and saves it as the cache file. It returns early when skipping is
 * enabled, when the URL cannot be built, when today's fetch is already recorded, or when the last
 * request was under an hour ago. A new body is written under the cacheStore lock and then
 * announced on the channel.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeConfigDownloader(private val config: HomeConfigManager) {
    suspend operator fun invoke() {
        val cacheFlow = config.cacheFlow
        val errorReporter = config.errorReporter
        if (config.skipFetch.isEnabled()) {
            config.onFetchSkipped()
            return
        }
        val tracker = config.tracker
        // The base URL is parsed from an empty string; if that throws IllegalArgumentException,
        // base is null and the elvis below returns.
        val base = try {
            val builder = UrlBuilder(0.toByte())
            builder.parse(null, "")
            builder.build()
        } catch (_: IllegalArgumentException) {
            null
        }
        val url = base?.newBuilder()
            ?.addQueryParameter("app", tracker.appName)
            ?.addQueryParameter("version", "1.2.2")
            ?.addQueryParameter("version_code", 10202.toString())
            ?.addQueryParameter("lang", Locale.getDefault().toLanguageTag())
            ?.build()
            ?: return
        val now = System.currentTimeMillis()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        val prefs = cacheFlow.value
        // Fetch at most once a day and at most once an hour per process
        if (prefs.getString("fetched_day", null) == today) {
            return
        }
        if (now - config.lastRequestTime < 3600000) {
            return
        }
        // The time is stamped before the call, so failed attempts also wait out the hour.
        config.lastRequestTime = now
        val requestBuilder = RequestBuilder(18.toByte())
        requestBuilder.url = url
        requestBuilder.header("Accept", "application/json")
        val etag = cacheFlow.value.getString("etag", null)
        if (etag != null) {
            requestBuilder.header("If-None-Match", etag)
        }
        val request = HttpRequest(requestBuilder)
        try {
            val response = config.apiClient.getClient().newCall(request).execute()
            response.use {
                // 304: the cached config is still current, only the bookkeeping is updated
                if (response.code != 304) {
                    if (!response.isSuccessful) {
                        errorReporter.log("HomeConfig", "Home config download failed: ${response.code}")
                        return
                    }
                    val body = response.body.string()
                    if (HomeConfig.parse(body) == null) {
                        errorReporter.log("HomeConfig", "Home config is not usable")
                        return
                    }
                    val mutex = config.cacheStore
                    mutex.lock()
                    try {
                        // The body goes to a .tmp sibling and is then renamed onto the cache file,
                        // so a failed write leaves the old cache file as it was.
                        val tmp = File("${config.cacheFile().path}.tmp")
                        tmp.writeText(body)
                        tmp.renameTo(config.cacheFile())
                    } finally {
                        mutex.unlock(null)
                    }
                    // Listeners hear only about newly stored bodies, never about a 304.
                    config.channel.post(Unit)
                }
                // This runs after a 304 or a stored 200. Failed or unusable responses return
                // earlier, so the day stays unrecorded and only the hourly limit delays the next
                // try.
                val editor = config.cacheFlow.value.edit()
                editor.putString("fetched_day", today)
                editor.putString("etag", response.header("ETag"))
                editor.apply()
            }
        } catch (e: IOException) {
            errorReporter.log("HomeConfig", "Home config download failed", e)
        }
    }
}
