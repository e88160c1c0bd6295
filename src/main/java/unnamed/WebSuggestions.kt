package unnamed

import android.app.Application
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

/** Where the address bar gets the web's suggestions for what is typed (ItemCatalog.selectProvider's products). */
interface SuggestionFetcher {
    suspend fun suggestions(query: String): List<SearchSuggestion>
}

/**
 * One of the five search suggestion sources the user can choose (BrowserActivity's
 * ContentFilterFactory kinds 2, 1, 0, 5, 4 = sources 1-5): it asks the source's address
 * (BrowserSettings.suggestionAddress) for the typed text and reads the answer in the suggestion
 * format of OpenSearch, ["text", ["suggestion", ...]]. Answers are kept in the cache folder
 * "suggestion_responses" and count as fresh for a day, so typing the same again asks no one.
 */
class WebSuggestions(
    private val application: Application,
    private val clients: Releasable,
    private val settings: BrowserSettings,
    private val logger: Logger2,
    private val dispatchers: AppDispatchers,
    private val number: Int,
) : SuggestionFetcher {

    override suspend fun suggestions(query: String): List<SearchSuggestion> {
        val address = settings.suggestionAddress(number).fetchData()
        if (address.isBlank() || query.isBlank()) return emptyList()
        return withContext(dispatchers.io) {
            try {
                val url = address.replace("%s", URLEncoder.encode(query.trim(), "UTF-8"))
                client().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) parse(response.body.string()) else emptyList()
                }
            } catch (e: Exception) {
                // An unreachable source or an answer in another shape offers nothing.
                logger.error(TAG, "No suggestions from source $number", e)
                emptyList()
            }
        }
    }

    private suspend fun client(): OkHttpClient {
        shared?.let { return it }
        val base = clients.baseClient()
        return synchronized(WebSuggestions) {
            shared ?: base.newBuilder()
                .cache(Cache(File(application.cacheDir, "suggestion_responses"), CACHE_BYTES))
                .addNetworkInterceptor { chain ->
                    chain.proceed(chain.request()).newBuilder().header("Cache-Control", "max-age=$FRESH_SECONDS").build()
                }
                .build().also { shared = it }
        }
    }

    companion object {
        private const val TAG = "WebSuggestions"
        private const val CACHE_BYTES = 1024L * 1024L
        private const val FRESH_SECONDS = 24 * 60 * 60

        /** One client for all windows and sources: two caches must not share the folder. */
        @Volatile
        private var shared: OkHttpClient? = null

        /** The suggestions of an OpenSearch answer, in its order, without repeats. */
        fun parse(body: String): List<SearchSuggestion> {
            val items = (Json.parseToJsonElement(body) as JsonArray)[1] as JsonArray
            return items.mapNotNull { (it as? JsonPrimitive)?.content?.takeIf(String::isNotBlank) }
                .distinct()
                .map(::SearchSuggestion)
        }
    }
}
