package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A page's window change, reported from a coroutine: kind 0 the page closed its window (a null
 * window event), 1 the custom view (fullscreen video) ended, 2 it began.
 */
class WindowTask(
    private val client: BrowserChromeClient,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> client.windowChannel.emit(OneShotEvent(null))
            1 -> client.customViewChannel.emit(false)
            2 -> client.customViewChannel.emit(true)
            else -> throw IllegalArgumentException("No window task of kind $kind")
        }
    }
}
