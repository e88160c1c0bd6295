/*
 * Collects the controller's flow in one of two ways, chosen by index. Index 0 collects with a
 * FlowActionLambda and treats any return from that collect as an illegal state. Index 1 collects
 * with IgnoringCollector and returns unit when collection ends. Both set started before
 * collecting, so a resume only rethrows a failure and then finishes.
 */
package unnamed

/** Collects the controller's shared flow; [index] selects which collection runs. */
class SharedFlowLambda(
    @JvmField val controller: SharedFlowController,
    completion: CoroutineContinuation?,
    @JvmField val index: Byte,
) : SuspendLambda2(2, completion), SuspendFunction2 {

    /** Set once the suspending call has been issued. */
    @JvmField
    var started = false

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val scope = o as TaskScope?
        val completion = o1 as CoroutineContinuation?
        return when (index.toInt()) {
            // For index 0, invoke discards what invokeSuspend returns and always reports the
            // suspension marker.
            0 -> {
                (create(completion, scope) as SharedFlowLambda).invokeSuspend(unit)
                CoroutineState.COROUTINE_SUSPENDED
            }
            else -> (create(completion, scope) as SharedFlowLambda).invokeSuspend(unit)
        }
    }

    /**
     * Rebuilds an instance with the same controller and the same index.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        return when (index.toInt()) {
            0 -> SharedFlowLambda(controller, completion, 0)
            else -> SharedFlowLambda(controller, completion, 1)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
        when (index.toInt()) {
            0 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val flow = controller.flow
                    val action = FlowActionLambda(controller, null, 19)
                    started = true
                    if (FlowCollectors.collectWith(flow, action, this) === suspended) {
                        return suspended
                    }
                }
                // Reached only if the collect returns or resumes without a failure; this branch
                // then raises the illegal-state error.
                Errors.illegalState("SharedFlow never completes, this call should never return.")
                return null
            }
            else -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val flow = controller.flow
                    started = true
                    // Collection ends only when the flow completes or fails; completion falls
                    // through to the unit return.
                    if (flow.collect(IgnoringCollector.INSTANCE, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
