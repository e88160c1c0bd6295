/*
 * Wraps one byte with value-based equality, hashing and printing. ALL holds eight instances whose
 * order is fixed but not numeric.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AwbMode {
    public static final List ALL = CollectionsKt.listOf(new AwbMode[]{new AwbMode(0), new AwbMode(1), new AwbMode(6),
            new AwbMode(5), new AwbMode(2), new AwbMode(3), new AwbMode(8), new AwbMode(7)});
    public final byte value;

    public AwbMode(int i) {
        // Narrowing keeps only the low eight bits, so new AwbMode(256) holds 0 and equals new
        // AwbMode(0).
        this.value = (byte) i;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AwbMode) {
            byte other = ((AwbMode) o).value;
            if (this.value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        return "AwbMode(value=" + (int) value + ")";
    }
}
