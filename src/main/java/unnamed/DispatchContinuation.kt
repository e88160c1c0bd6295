package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Suspend block; variant selects which folder of the client it finds: 0 the cache folder (ioScope),
// 1 the files folder (mainScope).
class DispatchContinuation(val target: BrowserWebViewClient, completion: Continuation<*>?, val variant: Byte) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant.toInt()) {
            0 -> target.ioScope.getFile()
            else -> target.mainScope.getFile()
        }
    }
}
