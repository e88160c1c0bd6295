package unnamed

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 15: a page finished loading. When it has a title, the visit (URL and title) is reported on
 * the client's visitEvents for the history.
 */
class UsageStats(
    private val client: BrowserWebViewClient,
    private val url: String,
    private val view: WebView,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val title = view.title
        if (!title.isNullOrBlank() && !UrlChecks.isInternalUrl(url)) {
            client.visitEvents.emit(Pair(url, title))
        }
    }
}
