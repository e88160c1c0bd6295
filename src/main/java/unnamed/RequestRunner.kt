/*
 * Runs one request at a time under a mutex. Each caller publishes a RequestCall holding its
 * continuation and suspends until that continuation is resumed elsewhere.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

class RequestRunner {
    val mutex = Mutex()
    val activeCall = mutableStateOf<RequestCall?>(null)

    /**
     * kind defaults to Short when there is no action and to Indefinite otherwise.
     */
    suspend fun run(message: String, action: String? = null, kind: RequestKind = if (action == null) RequestKind.Short else RequestKind.Indefinite): Any? {
        return executeRequest(RequestParams(message, action, kind))
    }

    suspend fun executeRequest(params: RequestParams): Any? {
        mutex.lock()
        try {
            try {
                return suspendCancellableCoroutine { continuation ->
                    activeCall.value = RequestCall(params, continuation)
                }
            } finally {
                // This runs even on cancellation, so observers of activeCall stop seeing a call
                // that no longer waits.
                activeCall.value = null
            }
        } finally {
            mutex.unlock()
        }
    }
}
