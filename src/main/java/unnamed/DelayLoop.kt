/*
 * Runs the owner's consume step between the dispatcher's preConsume and postConsume hooks, folding
 * the packed results into a delta with FloatMath.combine.
 */
package unnamed

class DelayLoop(
	val owner: ScoringFunction,
) {

	suspend operator fun invoke(start: FloatMath): FloatMath {
		val dispatcher = owner.dispatcher
		val delay = dispatcher.preConsume(start.packedValue)
		var delta = FloatMath.combine(start.packedValue, delay.packedValue)

		val afterFirst = owner.consume(delta)
		delta = FloatMath.combine(delta, afterFirst.packedValue)

		val afterSecond = dispatcher.postConsume(delta, afterFirst.packedValue)
		// The delta is rebuilt from the two step results alone, so earlier deltas drop out.
		delta = FloatMath.combine(afterFirst.packedValue, afterSecond.packedValue)

		return FloatMath(FloatMath.combine(start.packedValue, delta))
	}
}
