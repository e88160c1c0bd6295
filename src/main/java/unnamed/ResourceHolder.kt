package unnamed

import android.graphics.BitmapFactory
import android.graphics.Color
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.IOException

/**
 * The browser window's web app manifest reader (DualFactory 19, over the app's http client): for the
 * presenter's createShortcut it fetches the page a tab shows, follows its <link rel="manifest">
 * and reads the web app the manifest declares: its start address, names, theme colour and icon.
 */
class ResourceHolder(private val http: Releasable, private val dispatchers: AppDispatchers) {

    /**
     * The web app the tab's page declares, or null when it declares none or the page or its
     * manifest can't be read (the presenter then adds a plain shortcut).
     */
    suspend fun fetchWebAppManifest(tab: WebTabController): FaviconResult? {
        val pageUrl = tab.getUrl()?.toHttpUrlOrNull() ?: return null
        val pageTitle = tab.getTitle()
        return withContext(dispatchers.io) {
            try {
                val client = http.baseClient()
                val page = client.fetch(pageUrl)?.let { String(it, Charsets.UTF_8) }
                val href = page?.let { Jsoup.parse(it, pageUrl.toString()).selectFirst("link[rel=manifest]")?.absUrl("href") }
                val manifestUrl = href?.toHttpUrlOrNull()
                val json = manifestUrl?.let { client.fetch(it) }?.let { JSONObject(String(it, Charsets.UTF_8)) }
                if (manifestUrl == null || json == null) {
                    null
                } else {
                    readManifest(client, json, manifestUrl, pageUrl, pageTitle)
                }
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            }
        }
    }

    private fun readManifest(client: OkHttpClient, json: JSONObject, manifestUrl: HttpUrl, pageUrl: HttpUrl, pageTitle: String): FaviconResult {
        // Addresses in a manifest are relative to the manifest; the start address defaults to the page.
        val start = json.optString("start_url").takeIf { it.isNotBlank() }?.let { manifestUrl.resolve(it) } ?: pageUrl
        val name = json.optString("name").ifBlank { json.optString("short_name") }.ifBlank { pageTitle }
        val shortName = json.optString("short_name").ifBlank { name }
        val themeColor = json.optString("theme_color").takeIf { it.isNotBlank() }?.let {
            try {
                Color.parseColor(it.trim())
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        val icon = bestIcon(json)
        val bitmap = icon?.optString("src")?.takeIf { it.isNotBlank() }?.let { manifestUrl.resolve(it) }
            ?.let { url -> client.fetch(url)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }
        // A maskable icon is drawn to the edges, so the shortcut shows it as an adaptive icon.
        val maskable = icon?.optString("purpose")?.split(' ')?.contains("maskable") == true
        return FaviconResult(WebAppInfo(start.toString(), name, shortName, themeColor), bitmap, bitmap != null && maskable)
    }

    /** The largest icon the manifest lists ("any" counts as largest); the first of equal ones. */
    private fun bestIcon(json: JSONObject): JSONObject? {
        val icons = json.optJSONArray("icons") ?: return null
        var best: JSONObject? = null
        var bestSize = -1
        for (i in 0 until icons.length()) {
            val icon = icons.optJSONObject(i) ?: continue
            val size = icon.optString("sizes").split(' ').maxOfOrNull { sizes ->
                if (sizes.equals("any", ignoreCase = true)) Int.MAX_VALUE
                else sizes.lowercase().substringBefore('x').toIntOrNull() ?: 0
            } ?: 0
            if (size > bestSize) {
                best = icon
                bestSize = size
            }
        }
        return best
    }

    /** The body of a successful GET, or null. */
    private fun OkHttpClient.fetch(url: HttpUrl): ByteArray? =
        newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body.bytes() else null
        }
}
