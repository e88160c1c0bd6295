/*
 * Wraps a call factory; its companion function a runs one request as a resumable state machine
 * whose label in the frame is 0 to 3. Label 0 starts and may suspend in q00.W; label 1 resumes
 * there and builds a call with factory.b; label 2 resumes after the call's callback; label 3
 * resumes after handler.n. From the moment the call's result arrives, every path passes it to
 * nb1.B, along with the thrown error or null.
 */
package unnamed

import java.io.Closeable

class CallFactoryNetworkClient(@JvmField val callFactory: xh4) {

    /**
     * Compares factories by identity, so two clients are equal only when they wrap the same
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CallFactoryNetworkClient) {
            return false
        }
        return callFactory === other.callFactory
    }

    override fun hashCode(): Int = callFactory.hashCode()

    override fun toString(): String = "CallFactoryNetworkClient(callFactory=" + callFactory + ")"

    companion object {

        @JvmStatic
        fun a(callFactory: xh4, request: he4, block: wq2, continuation: fe1): Any? {
            val frame: zn0
            // A frame of this type with the sign bit set in its label is a resumption and is
            // reused after the bit is cleared; any other continuation gets a new frame that wraps
            // it.
            if (continuation is zn0 && (continuation.g0 and Int.MIN_VALUE) != 0) {
                continuation.g0 = continuation.g0 - Int.MIN_VALUE
                frame = continuation
            } else {
                frame = zn0(continuation)
            }
            var outcome = frame.f0
            val label = frame.g0
            val suspended = yf1.COROUTINE_SUSPENDED
            // Resumed after handler.n: the saved response goes to nb1.B with the error or null,
            // then the handler's outcome is returned.
            if (label == 3) {
                val response = frame.e0 as Closeable
                try {
                    ed2.X(outcome)
                } catch (e: Throwable) {
                    nb1.B(response, e)
                    throw e
                }
                nb1.B(response, null)
                return outcome
            }
            // Labels above 3 are reported through v12.m, and null is returned.
            if (label != 0 && label != 1 && label != 2) {
                v12.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            var factory = callFactory
            var handler = block
            if (label != 2) {
                if (label == 0) {
                    ed2.X(outcome)
                    // The handler and factory are saved with label 1, so a resumption from q00.W
                    // can restore them.
                    frame.d0 = handler
                    frame.e0 = factory
                    frame.g0 = 1
                    outcome = q00.W(request, frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    factory = frame.e0 as xh4
                    handler = frame.d0
                    ed2.X(outcome)
                }
                val call = factory.b(outcome as qa5)
                frame.d0 = handler
                // The factory is no longer needed once the call exists, so only the handler is
                // kept for label 2.
                frame.e0 = null
                frame.g0 = 2
                // Wait for the call's callback, cancelling the call if the coroutine is cancelled
                val callContinuation = sv0(1, x52.B(frame))
                callContinuation.t()
                callContinuation.x(bj(call, 2.toByte()))
                call.d(gf7(callContinuation))
                outcome = callContinuation.r()
                if (outcome === suspended) {
                    return suspended
                }
            } else {
                handler = frame.d0
                ed2.X(outcome)
            }
            val response = outcome as Closeable
            try {
                val networkResponse = q00.U(response as bc5)
                frame.d0 = null
                frame.e0 = response
                // The response is saved with label 3 before handler.n, so a resumption can still
                // pass it to nb1.B.
                frame.g0 = 3
                outcome = handler.n(networkResponse, frame)
            } catch (e: Throwable) {
                nb1.B(response, e)
                throw e
            }
            if (outcome === suspended) {
                return suspended
            }
            nb1.B(response, null)
            return outcome
        }
    }
}
