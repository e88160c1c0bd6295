/*
 * Immutable value holding a current float, a float range and a step count kept as a byte, with
 * equals, hashCode and toString built from all three. The constructor rejects a NaN current, and
 * DEFAULT is current 0 in the range 0..0 with no steps.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ProgressBarRangeInfo {
    public static final ProgressBarRangeInfo DEFAULT;
    public final float current;
    public final ClosedFloatingPointRange range;
    public final byte steps;

    static {
        DEFAULT = new ProgressBarRangeInfo(0.0f, 0, RangesKt.rangeTo(0.0f, 0.0f));
    }

    public ProgressBarRangeInfo(final float current, final int n, final ClosedFloatingPointRange range) {
        this.current = current;
        this.range = range;
        // Steps are narrowed to a byte, so counts outside -128..127 wrap; for example, 300 is
        // stored as 44.
        this.steps = (byte)n;
        // A NaN current passes its message to v12.j, and the constructor then throws null instead
        // of returning.
        if (!Float.isNaN(current)) {
            return;
        }
        v12.j("current must not be NaN");
        throw null;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equals = true;
        if (this != o) {
            if (o instanceof ProgressBarRangeInfo) {
                final ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo)o;
                // Equal only when current, range and steps all match, with the ranges compared
                // through xd3.j.
                if (this.current == progressBarRangeInfo.current && xd3.j(this.range, progressBarRangeInfo.range) && this.steps == progressBarRangeInfo.steps) {
                    return equals;
                }
            }
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Combines the three parts with multiplier 31, and steps adds its signed byte value.
        return (Float.hashCode(this.current) * 31 + this.range.hashCode()) * 31 + this.steps;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ProgressBarRangeInfo(current=");
        sb.append(this.current);
        sb.append(", range=");
        sb.append(this.range);
        sb.append(", steps=");
        return sb.append((int) this.steps).append(")").toString();
    }
}
