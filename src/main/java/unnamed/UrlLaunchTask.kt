package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Work BrowserWebViewClient starts for a URL. Kind 0: a zenveria: action from one of the browser's
 * own pages, handed to the navigation handler. Kind 1: the fallback of an HTTPS upgrade; when the
 * https page has not committed within the timeout, the plain http page is loaded instead.
 */
class UrlLaunchTask(
    private val client: BrowserWebViewClient,
    private val url: String,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> client.navigationHandler.handle(url)
            else -> {
                delay(BrowserWebViewClient.TIMEOUT)
                val view = client.webView ?: return
                client.resumePendingUrl(view, url)
            }
        }
    }
}
