/*
 * Draws a painter-based background behind a node's content and caches the computed draw object,
 * keyed by draw size, layout direction and painter. PainterPresets.PLAIN draws straight from size.
 * Other painters reuse the cache when all three keys match and otherwise recompute under read
 * observation. resetState drops the cache.
 */
package unnamed;

public final class PainterNode extends Component implements OverscrollHost, ReadObserver, ContextDrawable {
    public long cachedSize;
    public LayoutDirectionValue cachedLayoutDirection;
    public FilterIndexBuilder cachedDrawPainter;
    public PageRequestFactory cachedPainter;
    public PageRequestFactory painter;
    public long size;
    public FilterIndexBuilder pendingDrawPainter;

    @Override
    public final boolean shouldAutoInvalidate() { return false; }

    @Override
    public final void onDraw(DrawContext c) {
        DrawUtils.applyShape(c, this.painter);
    }

    @Override
    public final void resetState() {
        this.cachedSize = 9205357640488583168L;
        this.cachedLayoutDirection = null;
        this.cachedDrawPainter = null;
        this.cachedPainter = null;
        Closeables.invalidate(this);
    }

    @Override
    public final void drawPainter(NodeDrawScope scope) {
        DrawScopeDefaults i = scope.drawState;
        if (this.painter == PainterPresets.PLAIN) {
            // Nothing is drawn while size equals OffsetValue.UNSET, and the other branch applies
            // the same check.
            if (!ColorUtils2.isSame(this.size, OffsetValue.UNSET)) {
                DrawScopeDefaults.drawArcWithDefaults(scope, this.size, 0L, 0L, 0.0f, 126);
            }
        } else {
            FilterIndexBuilder dp;
            if (SizeMath.equal(i.getSize(), this.cachedSize) && scope.getLayoutDirection() == this.cachedLayoutDirection && Objects2.areEqual(this.cachedPainter, this.painter)) {
                dp = this.cachedDrawPainter;
                // Calling getClass on a null cache throws NullPointerException instead of drawing
                // with nothing.
                dp.getClass();
            } else {
                // The code reads the result of this observed task from pendingDrawPainter right
                // after the call.
                TextUtil.observeReads(this, new DispatchTask2(this, scope, (byte) 9));
                dp = this.pendingDrawPainter;
                // The field is cleared so a later recompute never picks up this stale value.
                this.pendingDrawPainter = null;
            }
            this.cachedDrawPainter = dp;
            this.cachedSize = i.getSize();
            this.cachedLayoutDirection = scope.getLayoutDirection();
            this.cachedPainter = this.painter;
            dp.getClass();
            if (!ColorUtils2.isSame(this.size, OffsetValue.UNSET)) {
                Flow3.drawOutline(scope, dp, this.size);
            }
        }
        // This runs after the background, so the node's content is drawn on top of it.
        scope.drawContent();
    }
}
