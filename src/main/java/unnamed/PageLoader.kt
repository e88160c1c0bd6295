package unnamed

import android.app.Application
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The page watch's checker (AppComponent2.pageProvider, run by PageWatchJobService): fetches each
 * watched page that is due (every one when forced), takes its text (HtmlTextUtils), and when it
 * differs from the text of the last check posts a notification naming the new lines.
 */
class PageLoader(
    @JvmField val context: Application,
    private val options: OptionsRepository,
    private val notifier: PageChangeNotifier,
    private val http: Releasable,
    private val dispatchers: AppDispatchers,
) {
    @Suppress("UNCHECKED_CAST")
    private val userAgent: String by lazy(SwitchTask(this, 28) as () -> String)

    suspend fun check(force: Boolean) {
        val now = System.currentTimeMillis()
        for (item in options.fetchAll()) {
            if (!force && now - item.checkedAt < item.interval * 60_000L) {
                continue
            }
            // A page that cannot be fetched now is tried again at the next check.
            val text = try {
                fetchText(item.key)
            } catch (e: IOException) {
                continue
            }
            val previous = item.text
            val changed = previous != null && previous != text
            val updated = options.findItem(item.key, text, if (changed) item.changes + 1 else item.changes)
            if (changed) {
                notifier.notifyChanged(updated, HtmlTextUtils.joinUnseenTerms(previous!!, text))
            }
        }
    }

    private suspend fun fetchText(url: String): String {
        val client = http.baseClient()
        return withContext(dispatchers.io) {
            val request = Request.Builder().url(url).header("User-Agent", userAgent).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("HTTP ${response.code}")
                }
                HtmlTextUtils.htmlToText(response.body!!.string())
            }
        }
    }
}
