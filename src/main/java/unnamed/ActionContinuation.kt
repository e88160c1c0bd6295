/*
 * Dispatches a coroutine invocation to the owner's primary or secondary action.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ActionContinuation(private val owner: ActionTarget, private val kind: Byte) {

    suspend operator fun CoroutineScope.invoke() {
        // Only kind 0 runs the primary action; any other byte runs the secondary one.
        if (kind.toInt() == 0) runFirst() else runSecond()
    }

    suspend fun runFirst() {
        owner.primaryAction()
    }

    suspend fun runSecond() {
        owner.secondaryAction()
    }
}
