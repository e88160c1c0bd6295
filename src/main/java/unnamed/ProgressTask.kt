package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 1: the page's load progress (0 to 100) is reported on the client's progress channel. */
class ProgressTask(
    private val client: BrowserChromeClient,
    private val progress: Int,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        client.progressChannel.emit(progress)
    }
}
