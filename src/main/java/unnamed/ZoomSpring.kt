/*
 * Drives a fling toward an offset supplied by dataHolder, picking between a decay animation and
 * the given animationSpec. The fling runs inside the motion duration scale context, so the
 * animations it starts use that scale. fling computes the approach offset, runs the chosen
 * animation, and reports remaining distance through the callback while it runs. It then always
 * reports zero at the end. performFling turns that outcome into the velocity left over for the
 * caller.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.MotionDurationScale
import kotlin.math.abs
import kotlinx.coroutines.withContext

class ZoomSpring(
    val dataHolder: DataHolder,
    val animationSpec: AnimationSpec<Float>
) : FlingBehavior {
    val motionDurationScale: MotionDurationScale = DefaultScrollMotionDurationScale

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float =
        performFling(this, initialVelocity) { }

    suspend fun performFling(
        scope: ScrollScope,
        initialVelocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit
    ): Float {
        val result = fling(scope, initialVelocity, onRemainingDistanceUpdated)
        val state = result.state
        // Leftover velocity is passed on only when the approach result reports a nonzero remaining
        // offset, and otherwise the fling is treated as fully consumed.
        return if (result.remainingOffset != 0f) state.velocity else 0f
    }

    suspend fun fling(
        scope: ScrollScope,
        initialVelocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit
    ): ApproachResult {
        val result = withContext(motionDurationScale) {
            val offset = dataHolder.calculateApproachOffset(initialVelocity)
            val state = runApproach(
                scope,
                offset,
                initialVelocity,
                AnimationStepListener(onRemainingDistanceUpdated)
            )
            ApproachResult(offset, state)
        }
        onRemainingDistanceUpdated(0f)
        return result
    }

    /**
     * Uses a decay approach when the decay would travel at least [offset], otherwise animates
     * with [animationSpec].
     */
    suspend fun runApproach(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        listener: AnimationStepListener
    ): AnimationState<Float, AnimationVector1D> {
        // With no distance to cover or no speed, a state is returned at that offset and velocity
        // without running any animation.
        if (abs(offset) == 0f || abs(velocity) == 0f) {
            return AnimationState(offset, velocity)
        }
        // For example, if a velocity of 2000 would decay to 800 and the offset is 500, decay is
        // used, but for an offset of 1000 the spec animation is used instead, because decay alone
        // would fall short.
        val approach =
            if (abs(defaultDecaySpec.calculateTargetValue(0f, velocity)) >= abs(offset)) DecayApproach()
            else SpecApproach(animationSpec)
        return approach.animate(scope, offset, velocity, listener).state
    }

    override fun equals(other: Any?): Boolean = if (other is ZoomSpring) {
        // The spec is compared by equality but dataHolder only by identity, so two instances with
        // equal but separate holders are not equal.
        if (other.animationSpec == animationSpec) other.dataHolder === dataHolder else false
    } else false

    override fun hashCode(): Int {
        var result = animationSpec.hashCode() * 31
        // defaultDecaySpec is mixed in as well, so the hash stays the same for any two instances
        // that are equal here.
        result = (defaultDecaySpec.hashCode() + result) * 31
        return dataHolder.hashCode() + result
    }
}
