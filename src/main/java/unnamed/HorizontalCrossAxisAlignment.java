/*
 * Cross-axis alignment that defers to a horizontal alignment and is compared and hashed by that
 * delegate alone. The constructor accepts only a HorizontalBiasAlignment, although the field is
 * typed HorizontalAlignment.
 */
package unnamed;

public final class HorizontalCrossAxisAlignment extends AppConfig {
    public final HorizontalAlignment horizontal;

    public HorizontalCrossAxisAlignment(HorizontalBiasAlignment horizontal) {
        this.horizontal = horizontal;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalCrossAxisAlignment)) {
            return false;
        }
        return Objects2.areEqual(this.horizontal, ((HorizontalCrossAxisAlignment) obj).horizontal);
    }

    public final int hashCode() {
        return this.horizontal.hashCode();
    }

    /**
     * For align(10, 4, dir), the delegate is called as align(4, 10, dir) and its result is
     * returned unchanged.
     */
    @Override
    public final int align(int i, int i2, ck3 layoutDirection) {
        // The delegate takes the two sizes in the opposite order.
        return this.horizontal.align(i2, i, layoutDirection);
    }

    public final String toString() {
        return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ")";
    }
}
