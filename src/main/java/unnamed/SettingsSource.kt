/*
 * Extracts a reader-mode article from a web tab by running a bundled readability script in the
 * page and parsing the JSON it returns. The script text is read from the app assets on the IO
 * dispatcher the first time it is needed and then cached in a field. The parsed result is rejected
 * when its content is missing or its length is below 200. Otherwise blank fields are dropped, the
 * title falls back to the tab's title, and a leading heading that repeats the title is removed.
 * The result is packed into a ReaderState along with whether the proxy state is a ProxyState2.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Provides the article title, content, excerpt, etc. from a [WebTabController].
 */
class SettingsSource(
    val application: Application,
    val proxyManager: ProxyManager,
    val dispatchers: AppDispatchers,
    val config: Logger2
) {
    /** The [Json] engine. */
    val json: Json = Json { ignoreUnknownKeys = true }

    /** The extraction script, loaded once. */
    var script: String? = null

    suspend fun extract(tab: WebTabController): ReaderState? {
        val loadedScript = loadScript()
        // A null result from the tab ends extraction at once with null.
        val raw = tab.evaluateScript(loadedScript) ?: return null
        val result = try {
            // The raw value is first decoded as a JSON string literal, and its contents are then
            // parsed as the result object; a JSON null at the first step yields null.
            val jsonString = json.decodeFromString(String.serializer().nullable, raw) ?: return null
            json.decodeFromString(ReadabilityResult.serializer(), jsonString)
        } catch (e: SerializationException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }

        // The 200 threshold is checked against the reported length field, not against the content
        // string itself.
        var content = result.content?.takeIf { result.length >= 200 } ?: return null
        val title = result.title?.takeUnless { it.isBlank() } ?: tab.getTitle()
        val url = tab.getUrl()
        val byline = result.byline?.takeUnless { it.isBlank() }
        val excerpt = result.excerpt?.takeUnless { it.isBlank() }

        // Drop the heading that repeats the title
        val heading = HEADING_PATTERN.findAll(content).firstOrNull {
            // Tags inside the heading are stripped before comparing, so <h1><a>My Title</a></h1>
            // matches the title "My Title" and only that first matching heading is removed.
            TAG_PATTERN.replace(it.groupValues[1], "").trim() == title.trim()
        }
        if (heading != null) {
            content = content.removeRange(heading.range)
        }

        return ReaderState(
            url,
            title,
            byline,
            excerpt,
            content,
            result.length,
            proxyManager.state.value is ProxyState2
        )
    }

    suspend fun loadScript(): String {
        // After the first successful load, the cached text is returned without touching the assets
        // again.
        script?.let { return it }
        val loaded = withContext(dispatchers.io) {
            application.assets.open("readability.js").bufferedReader().use { it.readText() }
        }
        script = loaded
        return loaded
    }

    companion object {
        @JvmField
        val HEADING_PATTERN = Regex("<h[12][^>]*>(.*?)</h[12]>", RegexOption.DOT_MATCHES_ALL)

        @JvmField
        val TAG_PATTERN = Regex("<[^>]+>")
    }
}
