package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * What WebView's ProxyController runs when a proxy change is in place: it resumes the waiting
 * call, with Unit for a cleared override (kind 0) or true for an applied one (kind 1).
 */
class ProxyCallback(private val continuation: CancellableContinuation<*>, private val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (!continuation.isActive) {
            return
        }
        if (kind == 0) {
            (continuation as CancellableContinuation<Unit>).resume(Unit)
        } else {
            (continuation as CancellableContinuation<Boolean>).resume(true)
        }
    }
}
