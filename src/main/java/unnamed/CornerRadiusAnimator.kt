package unnamed

import kotlinx.coroutines.CoroutineScope

/** Passes the mapped radius of [radiusSource] on to the state of [target]. */
internal class CornerRadiusAnimator(
    private val target: CornerRadiusTarget,
    private val radiusSource: RadiusSource,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = target.state
        val radius = radiusSource.radius
        // The radius is read once per call and emitted as a Float, not collected continuously.
        val value = MaterialMath.toDp(radius).toFloat()
        state.emit(value)
    }
}
