/*
 * Paints the shadow for one arc segment of a shape outline as a radial-gradient wedge. It uses the
 * painter's shared corner paint, scratch path and color and position arrays. draw chooses the
 * color order from the sign of the sweep and sizes the gradient from the segment bounds. It paints
 * through the given matrix between save and restore, so the canvas state is unchanged afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowDrawable extends ShadowDrawOperation {
    /**
     * Arc geometry read on every draw; its start angle, sweep and bounds fix the wedge that gets
     * shaded.
     */
    public final ArcSegment shadow;

    public ArcShadowDrawable(ArcSegment segment) {
        this.shadow = segment;
    }

    @Override // unnamed.ShadowDrawOperation
    public final void draw(Matrix matrix, ShadowPainter painter, int shadowSize, Canvas canvas) {
        RectF tempRect = ArcSegment.TEMP_RECT;
        ArcSegment segment = this.shadow;
        float startAngle = segment.startAngle;
        float sweepAngle = segment.sweepAngle;
        RectF bounds = new RectF(segment.left, segment.top, segment.right, segment.bottom);
        Paint paint = (Paint) painter.cornerPaint;
        // A negative sweep keeps the bounds as they are and lists the colors from end to start, so
        // the shade fades inward. A positive sweep grows the bounds by shadowSize and fades
        // outward.
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = (Path) painter.scratchPath;
        int[] colors = ShadowPainter.CORNER_COLORS;
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = painter.endColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.startColor;
        } else {
            // The path is the unexpanded wedge, from the center out along the arc and closed. It
            // is built before the bounds are inset so it marks the shape itself. Rewind reuses the
            // shared path without reallocating it.
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            bounds.inset(-shadowSize, -shadowSize);
            colors[0] = 0;
            colors[1] = painter.startColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.endColor;
        }
        // The gradient radius comes from the width alone; a zero or negative width leaves nothing
        // to draw.
        float radius = bounds.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // Worked example: radius 20 and shadowSize 4 give innerStop 0.8 and a middle stop of 0.9.
        // colors[1] sits at 0.8 of the radius and colors[2] at 0.9.
        float innerStop = 1.0f - (shadowSize / radius);
        float[] positions = ShadowPainter.CORNER_POSITIONS;
        positions[1] = innerStop;
        positions[2] = ((1.0f - innerStop) / 2.0f) + innerStop;
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width stretches the circular gradient into an ellipse that fits
        // non-square bounds.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!negativeSweep) {
            // The wedge is cut out of the clip first, so the arc drawn below shades only the band
            // outside the shape.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, (Paint) painter.clearPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
