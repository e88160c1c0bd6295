/*
 * Draws an arc whose offset follows a drag. Each draw animates toward the drag state's offset
 * while that state is active, and passes null as the target otherwise. While dragging with the
 * camera session enabled, it uses the session's offset instead of the animated one and writes that
 * back into the drag state.
 */
package unnamed;

public final class OverscrollPainter extends Component implements OverscrollHost {
    public AnimatableValue animatable;
    public ShapeProvider shapeProvider;
    public ColorHolder colorHolder;
    public DragState dragState;

    @Override
    public final void draw(DrawScope $this$draw) {
        $this$draw.prepare();

        float offset;
        DragState dragState = this.dragState;

        AnimationState animationState = this.animatable.animateTo(
                new OffsetLambda(this, (byte) 0),
                dragState.isActive() ? new OffsetValue(dragState.offset) : null,
                null,
                new OffsetLambda(this, (byte) 1)
        );

        dragState = this.dragState;
        long animatedOffset = ((OffsetValue) animationState.getValue()).value;
        CameraSession session = dragState.session;
        long finalOffset = dragState.isDragging()
                && ((Boolean) ((SnapshotStateValue) (MutableValueState) session.enabledState).getValue()).booleanValue()
                ? ((OffsetValue) ((SnapshotStateValue) (MutableValueState) session.offsetState).getValue()).value
                : animatedOffset;
        if (dragState.isDragging()) {
            dragState.offset = finalOffset;
        }
        offset = OffsetValue.magnitudeOf(finalOffset);

        // A zero magnitude skips the arc entirely, so an offset that has settled at zero draws
        // nothing.
        if (offset == 0.0f) {
            return;
        }


        PathBrush brush = this.shapeProvider.brush;

        PathBrush brush2 = this.colorHolder.brush;

        DrawScopeDefaults.drawArcWithDefaults($this$draw, finalOffset, 0L, 0.0F, 0.0F, 126);
    }
}
