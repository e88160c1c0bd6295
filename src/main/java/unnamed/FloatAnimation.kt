/*
 * Moves a float offset toward a target. It reads the target from valueSource and the current
 * offset from host. If a decay from the given velocity would reach or pass the target, it runs a
 * decay animation; otherwise it calls Awaits.animateTo with spec and sets result to 0.
 */
package unnamed

class FloatAnimation(
    private val host: AnimationHost,
    private val velocity: Float,
    private val spec: AnimationSpec,
    private val result: FloatValue,
    private val decay: Interpolator2
) {

    public suspend operator fun invoke(
        scope: AnimationScope, valueSource: ValueSource, lastHexagon: Any?
    ) {
        val target: Float = valueSource.target(lastHexagon)
        if(target.isNaN()) return
        val initialValue: FloatValue = FloatValue().apply {
            // A NaN offset is treated as a start value of 0.
            if(host.offset.floatValue().isNaN()) {
                value = 0.0f
                return@apply
            }
            value = host.offset.floatValue()
        }
        val initialDiff: Float = target - initialValue.value
        if(initialValue.value == target) return
        // A zero velocity, or one pointing away from the target, cannot carry a decay there. For
        // example, start 10, target 50 and velocity -3 give 40 * -3 < 0, so this takes the spec
        // path.
        if(initialDiff * velocity < 0.0f || velocity == 0.0f) {
            Awaits.animateTo(host, velocity, scope, valueSource, lastHexagon, spec)
            result.value = 0.0f
            return
        }
        val decayDestinationPoint = FloatDecay.targetValue(decay, initialValue.value, velocity)
        // A decay that ends at or beyond the target in the direction of motion means the fling
        // alone covers the distance.
        if((velocity>0f && decayDestinationPoint >= target) ||
            (velocity < 0f && decayDestinationPoint <= target)) {
            AnimationRunner.animateDecay(
                AnimationStates.create(initialValue.value, velocity, 28),
                decay,
                false,
                AnimateCallback(target, initialValue, scope, result, 2)
            )
        }else {
            Awaits.animateTo(host, velocity, scope, valueSource, lastHexagon, spec)
            result.value = 0.0f
        }
    }
}
