/*
 * Runs a long-press timer for a press node. After waiting the configured long-press timeout, it
 * calls the node's long-click callback. For variant 0 or 1 it then performs haptic feedback if
 * enabled and marks the primary or secondary long press as fired.
 */
package unnamed

import kotlinx.coroutines.delay

class ResumeCoroutine(private val owner: LongPressNode, private val variant: Byte) {

    suspend operator fun invoke() {
        val timeout = (Coroutines.currentValueOf(owner, NodeLocals.viewConfiguration) as TimeoutConfiguration).longPressTimeoutMillis()
        // Fires only once the press has lasted the long-press timeout.
        delay(timeout)
        val runnable = owner.onLongClick
        runnable?.invoke()
        // Any other variant value only invokes the callback.
        when (variant) {
            0.toByte() -> {
                if (owner.hapticFeedbackEnabled) {
                    (Coroutines.currentValueOf(owner, NodeLocals.hapticFeedback) as HapticPerformer).perform(0)
                }
                owner.primaryLongPressFired = true
                val surface = owner.primaryLongPressJob
                surface?.cancel(null)
                owner.primaryLongPressJob = null
                owner.primaryPress = null
            }
            // Variant 1 repeats the variant 0 steps on the secondary flag, job and press fields.
            1.toByte() -> {
                if (owner.hapticFeedbackEnabled) {
                    (Coroutines.currentValueOf(owner, NodeLocals.hapticFeedback) as HapticPerformer).perform(0)
                }
                owner.secondaryLongPressFired = true
                val surface = owner.secondaryLongPressJob
                surface?.cancel(null)
                owner.secondaryLongPressJob = null
                owner.secondaryPress = null
            }
        }
    }
}
