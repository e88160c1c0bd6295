/*
 * Geometry for a corner at pointB between pointA and pointC, with points packed into longs. The
 * constructor turns the corner angle and scaleX into threshold, computeAlpha ramps from 0 to
 * friction past threshold, and computeCurve builds a cubic segment.
 */
package unnamed;

public final class FlingCurve {
    public final float friction;
    public final long pointA;
    public final long pointB;
    public final long pointC;
    public final float mass;
    public final float threshold;
    public final long distAB;
    public final long distCB;
    public long currentVector;

    /**
     * Returns start j moved toward j2 by f × (1 + f2); a second point two thirds of the way from
     * start to the third; the third point, where the j2 line along that direction meets the line
     * through the end perpendicular to its offset from j5; and the end, f3 from j5 toward the
     * point f2 of the way from j3 to the j3–j4 midpoint.
     */
    public static CubicSegment computeCurve(float f, float f2, long j, long j2, long j3, long j4, long j5, float f3) {
        long tanPrev = Vec2.normalize(Vec2.minus(j2, j));
        long tanAfter3 = Vec2.plus(j, Vec2.times(1.0F + f2, Vec2.times(f, tanPrev)));
        long aVgAfter = Vec2.divide(2.0F, Vec2.plus(j3, j4));
        long centerA3B3 = PackedPoint.of(CurveMath.lerp(Vec2.x(j3), Vec2.x(aVgAfter), f2), CurveMath.lerp(Vec2.y(j3), Vec2.y(aVgAfter), f2));
        long tanPrev2 = Vec2.plus(j5, Vec2.times(f3, CurveMath.unitVector(Vec2.x(centerA3B3) - Vec2.x(j5), Vec2.y(centerA3B3) - Vec2.y(j5))));
        long nAfter = Vec2.minus(tanPrev2, j5);
        long normal = PackedPoint.of(-Vec2.y(nAfter), Vec2.x(nAfter));
        long nAfter2 = PackedPoint.of(-Vec2.y(normal), Vec2.x(normal));
        float denominator = Vec2.dot(tanPrev, nAfter2);
        PackedPoint intersection;
        // Nearly parallel lines are rejected, either by an absolute denominator under 1e-4 or by a
        // hit more than 10,000 units away along the unit direction; j3 is then the third point.
        if (Math.abs(denominator) < 1.0E-4f || Math.abs(denominator) < 1.0E-4f * Math.abs(Vec2.dot(Vec2.minus(tanPrev2, j2), nAfter2))) {
            intersection = null;
        } else {
            long point = Vec2.plus(j2, Vec2.times(Vec2.dot(Vec2.minus(tanPrev2, j2), nAfter2) / denominator, tanPrev));
            intersection = new PackedPoint(point);
        }

        long control = (intersection != null) ? intersection.packed : j3;
        long tanPrev1 = Vec2.divide(3.0F, Vec2.plus(tanAfter3, Vec2.times(2.0F, control)));

        return new CubicSegment(new float[] {
                Vec2.x(tanAfter3), Vec2.y(tanAfter3),
                Vec2.x(tanPrev1), Vec2.y(tanPrev1),
                Vec2.x(control), Vec2.y(control),
                Vec2.x(tanPrev2), Vec2.y(tanPrev2)
        });
    }

    /**
     * Zero up to threshold, a linear ramp to friction at the outer radius, then friction. Example:
     * threshold 10 and friction 0.5 give outer radius 15, so f = 12.5 yields 2.5 × 0.5 / 5 = 0.25.
     */
    public final float computeAlpha(float f) {
        float f2 = this.threshold;
        float f3 = this.friction;
        return f > getOuterRadius() ? f3 : f > f2 ? (f - f2) * f3 / (getOuterRadius() - f2) : 0.0F;
    }

    public final float getOuterRadius() {
        return (1.0F + this.friction) * this.threshold;
    }

    public FlingCurve(long j, long j2, long j3, ScaleOffset scale) {
        this.pointA = j;
        this.pointB = j2;
        this.pointC = j3;
        this.distAB = Vec2.normalize(Vec2.minus(j, j2));
        this.distCB = Vec2.normalize(Vec2.minus(j3, j2));
        this.mass = scale.scaleX;
        float f = scale.scaleY;
        this.friction = f;
        // AM is the cosine of the angle at pointB and the root below its sine, so threshold = mass
        // × (1 + cos) / sin; a right angle gives exactly mass, and a sine of 0.001 or less gives
        // 0.
        float AM = Vec2.dot(this.distAB, this.distCB);
        float baseFactor = CurveMath.BASE_FACTOR;
        float threshold = (float) Math.sqrt(1.0f - AM * AM);
        this.threshold = threshold > 0.001 ? (AM + 1.0f) * this.mass / threshold : 0.0f;
        this.currentVector = PackedPoint.of(0, 0);
    }
}
