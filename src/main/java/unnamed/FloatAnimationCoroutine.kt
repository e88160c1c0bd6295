/*
 * Animates a draggable offset to a target anchor's position, as a suspend callback taking a drag
 * scope, an anchor set and a target. The kind given at construction picks the casts for these
 * untyped arguments: 0 means the anchored types, and any other value the sheet types. Either way,
 * the target's position is looked up, the current offset is the start, and each animation frame
 * goes to the scope's dragTo.
 */
package unnamed

class FloatAnimationCoroutine(
    private val state: Any,
    private val floatVal: Float,
    private val animationSpec: MotionSpec,
    private val kind: Int,
) : suspend (Any?, Any?, Any?) -> Unit {
    override suspend fun invoke(scope: Any?, anchors: Any?, target: Any?) {
        when (kind) {
            0 -> {
                val anchoredState = state as AnchoredState
                val dragScope = scope as AnchorDragScope
                val endValue = (anchors as DragAnchors).positionOf(target as AnchorValue)
                // A NaN end position skips the animation, and the call simply returns.
                if (!endValue.isNaN()) {
                    // A NaN current offset makes the animation start from 0f.
                    var startValue =
                        if (!anchoredState.draggableState.offset.floatValue.isNaN()) anchoredState.draggableState.offset.floatValue else 0f
                    animate(startValue, endValue, floatVal, animationSpec) { value, velocity ->
                        dragScope.dragTo(value, velocity)
                        startValue = value
                    }
                }
                return
            }
            else -> {
                val sheetState = state as SheetDragState
                val dragScope = scope as SheetDragScope
                val endValue = (anchors as SheetAnchors).positionOf(target as SheetPosition)
                if (!endValue.isNaN()) {
                    var startValue = if (!(sheetState.draggableState.offsetHolder as FloatValue).floatValue.isNaN()) (sheetState.draggableState.offsetHolder as FloatValue).floatValue else 0f
                    animate(startValue, endValue, floatVal, animationSpec) { value, velocity ->
                        dragScope.dragTo(value, velocity)
                        startValue = value
                    }
                }
                return
            }
        }
    }
}
