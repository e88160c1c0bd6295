/*
 * Animates the scale in scaleHolder along one axis. It takes the x or y value of the duration
 * according to the orientation, passes it through applyDirection into the easing's animate call,
 * and writes the eased result back into that axis of the scale.
 */
package unnamed

class ZoomAnimator(
    private val scoringFunction: ScoringFunction,
    private val scaleHolder: ScaleHolder,
    private val duration: Long,
) {
    suspend operator fun invoke(zoomInput: ZoomInput) {
        with(scoringFunction) {
            val easing = this.easing
            val event = ZoomEvent(scoringFunction, zoomInput, 1)
            val start = scaleHolder.scale
            val mathEnd = if (orientation == Orientation.Horizontal) {
                FloatMath.x(duration)
            } else {
                FloatMath.y(duration)
            }
            val endDirection =
                easing.animate(
                    event,
                    applyDirection(mathEnd)
                )
            // animate returns an untyped value, and this cast throws ClassCastException unless it
            // is a Number. applyDirection is applied again to the eased value before it is stored.
            val endZoom = (endDirection as Number).toFloat()
            scaleHolder.apply {
                // Only the component along the orientation is replaced; the other keeps its start value.
                scale = if (orientation == Orientation.Horizontal) {
                    FloatMath.copy(
                        start,
                        x = applyDirection(endZoom),
                    )
                } else {
                    FloatMath.copy(
                        start,
                        y = applyDirection(endZoom),
                    )
                }
            }
        }
    }
}
