/*
 * Computes the horizontal offset of an item of width i inside an area whose width is packed in the
 * high 32 bits of j. When the item fits, the bias alignment places it, and the offset is clamped
 * to between 0 and the free space. When the item is wider, it is centred, with half the overflow
 * as a negative offset. The margin is always zero.
 */
package unnamed;

import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.ranges.RangesKt;

public final class HorizontalArrangementSpacing implements ReadStrategy {
    public final BiasAlignment.Horizontal alignment;

    public HorizontalArrangementSpacing(BiasAlignment.Horizontal horizontalBias) {
        this.alignment = horizontalBias;
    }

    @Override
    public final int read(IntRect layoutMeasure, long j, int i, LayoutDirection writingDirection) {
        // For example, with an area width of 300 and i of 100, the aligned offset is clamped to
        // 0..200. With i of 400, the result is round(-100 / 2) = -50.
        int i2 = (int) (j >> 32);
        // The factor is 1 in both layout directions, so the overflow case centres the item
        // regardless of direction.
        return i < i2 ? RangesKt.coerceIn(this.alignment.align(i, i2, writingDirection), 0, i2 - i) : Math.round((1.0f + (writingDirection == LayoutDirection.Ltr ? 0.0f : -0.0f)) * ((i2 - i) / 2.0f));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof HorizontalArrangementSpacing) {
            HorizontalArrangementSpacing that = (HorizontalArrangementSpacing) other;
            if (this.alignment.equals(that.alignment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int alignmentHash = Float.hashCode(this.alignment.getBias());
        return (alignmentHash * 31) + Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Horizontal(alignment=" + this.alignment + ", margin=0)";
    }
}
