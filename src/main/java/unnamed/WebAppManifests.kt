package unnamed

import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The web app manifest of the page a tab shows (the presenter's resourceHolder, DualFactory 19):
 * the manifest the page links is fetched with the app's http client, and its start address, name,
 * short name, theme colour and icon make the home-screen web app (ShortcutPinner). A maskable icon
 * is handed on as one the launcher may crop (FaviconResult.isCached: an adaptive icon).
 */
class WebAppManifests(private val http: Releasable, private val dispatchers: AppDispatchers) {

    /** Null when the page links no manifest or it cannot be read; the caller then adds a plain shortcut. */
    suspend fun fetchWebAppManifest(tab: WebTabController): FaviconResult? {
        val linked = tab.evaluateScript(MANIFEST_LINK) ?: return null
        // evaluateJavascript hands back the value as JSON: a quoted string, or null.
        val manifestUrl = (JSONTokener(linked).nextValue() as? String)?.toHttpUrlOrNull() ?: return null
        val pageUrl = tab.getUrl()
        val pageTitle = tab.getTitle()
        return withContext(dispatchers.io) {
            try {
                val client = http.baseClient()
                val manifest = client.newCall(Request.Builder().url(manifestUrl).build()).execute().use {
                    if (!it.isSuccessful) return@withContext null
                    JSONObject(it.body.string())
                }
                val start = manifest.optString("start_url")
                val startUrl = (if (start.isEmpty()) null else manifestUrl.resolve(start)?.toString())
                    ?: pageUrl ?: return@withContext null
                val name = manifest.optString("name").ifEmpty { manifest.optString("short_name") }.ifEmpty { pageTitle }
                val title = manifest.optString("short_name").ifEmpty { name }
                val themeColor = manifest.optString("theme_color").ifEmpty { null }?.let {
                    try {
                        Color.parseColor(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
                // A maskable icon is preferred; among the rest, the largest.
                var iconUrl: String? = null
                var maskable = false
                var bestSize = -1
                val icons = manifest.optJSONArray("icons")
                if (icons != null) {
                    for (index in 0 until icons.length()) {
                        val icon = icons.optJSONObject(index) ?: continue
                        val src = icon.optString("src").ifEmpty { null } ?: continue
                        val isMaskable = icon.optString("purpose").split(' ').contains("maskable")
                        val size = icon.optString("sizes").split(' ')
                            .maxOfOrNull { it.substringBefore('x').toIntOrNull() ?: 0 } ?: 0
                        if (iconUrl == null || (isMaskable && !maskable) || (isMaskable == maskable && size > bestSize)) {
                            iconUrl = manifestUrl.resolve(src)?.toString() ?: continue
                            maskable = isMaskable
                            bestSize = size
                        }
                    }
                }
                val bitmap = iconUrl?.let { url ->
                    client.newCall(Request.Builder().url(url).build()).execute().use {
                        if (it.isSuccessful) BitmapFactory.decodeStream(it.body.byteStream()) else null
                    }
                }
                FaviconResult(WebAppInfo(startUrl, name, title, themeColor), bitmap, bitmap != null && maskable)
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            }
        }
    }

    private companion object {
        /** The absolute address of the page's manifest link, or null. */
        const val MANIFEST_LINK = "(function(){var l=document.querySelector('link[rel=\"manifest\"]');return l?l.href:null;})()"
    }
}
