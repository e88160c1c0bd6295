/*
 * Runs a decay fling from a starting velocity and returns the velocity it did not consume. Each
 * frame goes to a ScrollAction that shares the remaining and lastValue holders, and the decay spec
 * comes from the handler.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import java.util.concurrent.CancellationException
import kotlin.math.abs

class FlingAnimator(private val velocity: Float, private val scrollState: FlingHandler,
    private val scope: CoroutineScope2 ) {

    suspend fun runAnimation(): Float {
        // Speeds of 1 or less skip the animation and come back unchanged, so 0.5 returns 0.5.
        if (!(abs(velocity) > 1.0f)) {
            return velocity
        }
        val remaining = FloatValue()
        remaining.value = velocity
        val lastValue = FloatValue()
        val animationState = AnimationState(0.0f, velocity)
        try {
            animationState.animateDecay(scrollState.decay, false, ScrollAction(lastValue, scope, remaining, scrollState))
        } catch (e: CancellationException) {
            // If the fling is cancelled, the result is the velocity the animation had reached.
            remaining.value = animationState.velocity
        }
        return remaining.value
    }
}
