/*
 * Drawing interface whose static helpers resolve optional arguments from a flags bit mask, then
 * call the abstract draw methods. Each set bit replaces one argument with a default: a zero
 * top-left, alpha 1, the default dash style, a fixed blend mode, the scope's center, or a size
 * running from the top-left to the drawing area's edge. Offsets and sizes are longs that pack two
 * float bit patterns, x in the high 32 bits and y in the low 32. Size and center come from the
 * draw context. Two helpers skip the interface and draw straight onto a CanvasScope renderer's
 * canvas with a paint created there.
 */
package unnamed;

public interface DrawScopeDefaults extends LaunchParams {

    /**
     * Bit 16 sets the destination size to the source size, bit 32 sets alpha to 1, and bit 512
     * sets mode to 1. The source offset passed on is always 0.
     */
    static void drawPath(DrawScopeDefaults scope, ShapeOutline outline, long srcSize, long dstSize, float alpha, ColorFilterSpec filter, int mode, int flags) {
        long resolvedDstSize;
        float resolvedAlpha;
        int resolvedMode;
        if ((flags & 16) != 0) {
            resolvedDstSize = srcSize;
        } else {
            resolvedDstSize = dstSize;
        }
        if ((flags & 32) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        if ((flags & 512) != 0) {
            resolvedMode = 1;
        } else {
            resolvedMode = mode;
        }
        scope.drawOutline(outline, 0L, srcSize, resolvedDstSize, resolvedAlpha, filter, resolvedMode);
    }

    static void drawRect(DrawScopeDefaults scope, long color, long topLeft, long size, long cornerRadius, PaintStyle style, int flags) {
        long resolvedSize;
        // Bit 2 is applied before bit 4, so a filled size is measured from the zeroed corner. With
        // a scope size of (100,50) and topLeft (10,5), bit 4 alone gives (90,45), while bits 2 and
        // 4 together give (100,50).
        if ((flags & 2) != 0) {
            topLeft = 0L;
        }
        if ((flags & 4) != 0) {
            resolvedSize = subtractPackedOffsets(scope.getSize(), topLeft);
        } else {
            resolvedSize = size;
        }
        // Bit 16 swaps in the default dash style; bit 128 selects blend mode 3, otherwise 0.
        scope.drawRectangle(color, topLeft, resolvedSize, cornerRadius, (flags & 16) != 0 ? DashStyle.DEFAULT : style, (flags & 128) != 0 ? 3 : 0);
    }

    static void drawImage(DrawScopeDefaults scope, PathShape path, long color, PaintStyle style, int flags) {
        // Only bit 8 is checked here; it replaces the style with the default dash style.
        scope.drawShape(path, color, (flags & 8) != 0 ? DashStyle.DEFAULT : style);
    }

    static void drawImageRect(DrawScopeDefaults scope, BrushSpec brushSpec, long topLeft, long size, float alpha, PaintStyle style, int flags) {
        long resolvedTopLeft;
        long resolvedSize;
        // Same resolution as drawRect for bits 2 and 4. In addition, bit 8 forces alpha to 1 and
        // bit 16 selects the default style.
        if ((flags & 2) != 0) {
            resolvedTopLeft = 0L;
        } else {
            resolvedTopLeft = topLeft;
        }
        if ((flags & 4) != 0) {
            resolvedSize = subtractPackedOffsets(scope.getSize(), resolvedTopLeft);
        } else {
            resolvedSize = size;
        }
        scope.drawBrushRect(brushSpec, resolvedTopLeft, resolvedSize, (flags & 8) != 0 ? 1.0F : alpha, (flags & 16) != 0 ? DashStyle.DEFAULT : style);
    }

    /**
     * The size is read fresh from the draw context on each call, so the helpers see the current
     * drawing area.
     */
    default long getSize() {
        return getDrawContext().getSize();
    }

    LayoutDirectionValue getLayoutDirection();

    DataHolder getDrawContext();

    default long getCenter() {
        return ViewportMath.center(getDrawContext().getSize());
    }

    static void drawImageWithDefaults(DrawScopeDefaults scope, PathShape path, BrushSpec brushSpec, float alpha, StrokeStyle strokeStyle, int flags) {
        float resolvedAlpha;
        int blendMode;
        // Bit 4 forces alpha to 1, bit 32 selects blend mode 3 and bit 8 selects the default
        // style.
        if ((flags & 4) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        if ((flags & 32) != 0) {
            blendMode = 3;
        } else {
            blendMode = 0;
        }
        scope.drawShapeWithBrush(path, brushSpec, resolvedAlpha, (flags & 8) != 0 ? DashStyle.DEFAULT : strokeStyle, blendMode);
    }

    static void drawArcWithDefaults(DrawScopeDefaults scope, long color, long topLeft, long size, float alpha, int flags) {
        long resolvedTopLeft;
        float resolvedAlpha;
        if ((flags & 2) != 0) {
            resolvedTopLeft = 0L;
        } else {
            resolvedTopLeft = topLeft;
        }
        if ((flags & 8) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        // Bit 4 fills from the resolved top-left to the edge, and bit 64 selects blend mode 3.
        scope.drawArc(color, resolvedTopLeft, (flags & 4) != 0 ? subtractPackedOffsets(scope.getSize(), resolvedTopLeft) : size, resolvedAlpha, (flags & 64) != 0 ? 3 : 0);
    }

    static void drawCircleWithDefaults(DrawScopeDefaults scope, long color, float radius, long center, PaintStyle style, int flags) {
        long resolvedCenter;
        // Bit 4 centers the circle in the drawing area; bit 16 selects the default style.
        if ((flags & 4) != 0) {
            resolvedCenter = scope.getCenter();
        } else {
            resolvedCenter = center;
        }
        scope.drawCircle(color, radius, resolvedCenter, (flags & 16) != 0 ? DashStyle.DEFAULT : style);
    }

    // Subtracts two offsets packed as a pair of float bit patterns
    static long subtractPackedOffsets(long first, long second) {
        // Subtracts component by component: first (100,50) minus second (10,5) gives (90,45).
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 4294967295L)) - Float.intBitsToFloat((int) (second & 4294967295L));
        // The y bits are masked to 32 bits so that a negative float pattern does not sign-extend
        // over the x half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Draws a rounded rectangle on the renderer's canvas. Right is left plus width and bottom is
     * top plus height, so topLeft (10,5) with size (90,45) gives the edges 10, 5, 100, 50. Bits 2,
     * 4 and 32 work as in drawRect, and cornerRadius packs the x and y radii.
     */
    static void drawVerticesWithDefaults(CanvasScope canvasScope, BrushSpec brushSpec, long topLeft, long size, long cornerRadius, PaintStyle style, int flags) {
        if ((flags & 2) != 0) {
            topLeft = 0L;
        }
        if ((flags & 4) != 0) {
            size = subtractPackedOffsets(canvasScope.renderer.getSize(), topLeft);
        }
        PaintStyle resolvedStyle = (flags & 32) != 0 ? DashStyle.DEFAULT : style;
        CanvasRenderer renderer = canvasScope.renderer;
        DrawCanvas canvas = renderer.state.canvas;
        int leftBits = (int) (topLeft >> 32);
        float left = Float.intBitsToFloat(leftBits);
        int topBits = (int) (topLeft & 4294967295L);
        float top = Float.intBitsToFloat(topBits);
        float leftOffset = Float.intBitsToFloat(leftBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + leftOffset;
        float topOffset = Float.intBitsToFloat(topBits);
        canvas.drawRoundRect(left, top, right, Float.intBitsToFloat((int) (size & 4294967295L)) + topOffset,
                Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 4294967295L)),
                renderer.createPaint(brushSpec, resolvedStyle, 1.0F, null, 3, 1));
    }

    static void drawBrushedPath(CanvasScope canvasScope, ShapeOutline outline, ColorFilterSpec filter) {
        CanvasRenderer renderer = canvasScope.renderer;
        // The paint has no brush, uses the default style and alpha 1, and carries only the given
        // color filter.
        renderer.state.canvas.drawShape(outline, renderer.createPaint(null, DashStyle.DEFAULT, 1.0F, filter, 3, 1));
    }

    static void drawOvalWithDefaults(DrawScopeDefaults scope, long color, long start, long end, float width, int cap, int flags) {
        // Bit 16 resets the cap to 0; the other arguments pass through unchanged.
        scope.drawOval(color, start, end, width, (flags & 16) != 0 ? 0 : cap);
    }

    void drawShape(PathShape path, long color, PaintStyle style);

    void drawBrushRect(BrushSpec brushSpec, long topLeft, long size, float alpha, PaintStyle style);

    void drawOval(long color, long start, long end, float width, int cap);

    void drawArc(long color, long topLeft, long size, float alpha, int blendMode);

    void drawCircle(long color, float radius, long center, PaintStyle style);

    void drawSweep(long color, float startAngle, float sweepAngle, long topLeft, long size, PaintStyle style);

    void drawRectangle(long color, long topLeft, long size, long cornerRadius, PaintStyle style, int blendMode);

    void drawShapeWithBrush(PathShape path, BrushSpec brushSpec, float alpha, PaintStyle style, int blendMode);

    void drawOutline(ShapeOutline outline, long srcOffset, long srcSize, long dstSize, float alpha, ColorFilterSpec filter, int mode);
}
