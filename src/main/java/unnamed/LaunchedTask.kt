package unnamed

import android.net.Uri
import android.net.http.SslError
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Events BrowserWebViewClient reports from a coroutine. Kind 12 (client, uri): a user script to
 * install, offered instead of being opened. Kind 13 (error, client): a certificate error on the page.
 */
class LaunchedTask(
    private val first: Any,
    private val second: Any,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            12 -> (first as BrowserWebViewClient).requestFlow.emit(second as Uri)
            else -> (second as BrowserWebViewClient).sslEvents.emit(first as SslError)
        }
    }
}
