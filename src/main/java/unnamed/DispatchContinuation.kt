package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Suspend block; variant selects which task of the controller runs.
class DispatchContinuation(val target: SyncController, completion: ContinuationHandle, val variant: Byte) :
    SuspendBlock(2, completion), Lambda2 {

    var resumed = false

    /**
     * Every variant builds a fresh block bound to the same controller and runs it, so this
     * instance is never resumed itself.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as ScopeHandle
        val continuation = completion as ContinuationHandle
        return when (variant.toInt()) {
            0 -> (create(continuation, scope) as DispatchContinuation).invokeSuspend(Unit)
            1 -> (create(continuation, scope) as DispatchContinuation).invokeSuspend(Unit)
            else -> (create(continuation, scope) as DispatchContinuation).invokeSuspend(Unit)
        }
    }

    override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle {
        return when (variant.toInt()) {
            0 -> DispatchContinuation(target, completion, 0)
            1 -> DispatchContinuation(target, completion, 1)
            else -> DispatchContinuation(target, completion, 2)
        }
    }

    /**
     * Variants 0 and 1 return the task result directly, including COROUTINE_SUSPENDED. After
     * resumption, the resumed value becomes the outcome.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                var outcome = result
                if (resumed) {
                    RuntimeSupport.throwOnFailure(outcome)
                } else {
                    RuntimeSupport.throwOnFailure(outcome)
                    val task = target.pullTask
                    resumed = true
                    outcome = task.run(this)
                }
                return outcome
            }
            1 -> {
                var outcome = result
                if (resumed) {
                    RuntimeSupport.throwOnFailure(outcome)
                } else {
                    RuntimeSupport.throwOnFailure(outcome)
                    val task = target.pushTask
                    resumed = true
                    outcome = task.run(this)
                }
                return outcome
            }
            else -> {
                if (resumed) {
                    RuntimeSupport.throwOnFailure(result)
                } else {
                    RuntimeSupport.throwOnFailure(result)
                    val changes = target.changes
                    resumed = true
                    // Variant 2 signals a change by sending Unit and may suspend until the channel
                    // accepts it.
                    if (changes.send(Unit, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
