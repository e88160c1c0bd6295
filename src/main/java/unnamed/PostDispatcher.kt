/*
 * Emits each dispatched value to a shared source, tagged with this collector's own index, then
 * yields so the coroutine resumes later. The yield works on the intercepted continuation. If its
 * dispatcher needs dispatching, the continuation is simply redispatched. Otherwise a marked
 * dispatch tests whether the dispatcher is unconfined, and then the thread's event loop either
 * runs the queued work at once or takes the continuation onto its queue.
 */
package unnamed

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PostDispatcher(
    private val source: SharedFlowSource,
    private val value: Int
) : StateCollector {
    override suspend fun dispatch(value: Any?) {
        source.emit(EmittedValue(this.value, value))
        // Yield so that other producers get a chance to run before the next value arrives.
        suspendCoroutineUninterceptedOrReturn<Unit> yield@{ continuation ->
            val context = continuation.context
            // A cancelled job throws here, after the value has already been emitted but before any
            // yield.
            context.ensureActive()
            val dispatched = continuation.intercepted() as? InterceptedContinuation
                ?: return@yield Unit
            val dispatcher = dispatched.dispatcher
            if (DispatcherChecks.isDispatchNeeded(dispatcher, context)) {
                dispatched.state = Unit
                dispatched.resumeMode = 1
                dispatcher.dispatch(context, dispatched)
                return@yield COROUTINE_SUSPENDED
            }
            // The marker records, during the dispatch below, whether the dispatcher turned out to
            // be unconfined.
            val marker = YieldMarker(YieldMarker.Key)
            val yieldContext = context + marker
            dispatched.state = Unit
            dispatched.resumeMode = 1
            dispatcher.dispatch(yieldContext, dispatched)
            if (!marker.dispatcherWasUnconfined) {
                return@yield COROUTINE_SUSPENDED
            }
            val loop = ThreadEventLoops.current()
            val queue = loop.unconfinedQueue
            if (queue == null || queue.isEmpty()) {
                return@yield Unit
            }
            // A use count of 1 shl 32 or more means an unconfined loop is already running.
            if (loop.useCount < 4294967296L) {
                // The count is raised before running this continuation and draining queued
                // unconfined events on this thread, and the finally block lowers it again even if
                // the run fails.
                loop.incrementUseCount(true)
                try {
                    dispatched.run()
                    while (loop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    dispatched.handleFailure(e)
                } finally {
                    loop.decrementUseCount(true)
                }
                Unit
            } else {
                dispatched.state = Unit
                dispatched.resumeMode = 1
                loop.dispatchUnconfined(dispatched)
                COROUTINE_SUSPENDED
            }
        }
    }
}
