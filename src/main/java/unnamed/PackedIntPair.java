/*
 * Stores two ints in one long, the first in the high 32 bits and the second in the low 32 bits,
 * and prints them as a pair.
 */
package unnamed;

public final class PackedIntPair {
    public final long packed;

    public PackedIntPair(long j) {
        this.packed = j;
    }

    public static long pack(int i, int i2) {
        // The mask stops a negative second value from sign-extending into the high half, so
        // pack(1, -1) gives 0x00000001FFFFFFFF.
        return (i2 & 4294967295L) | ((long) i << 32);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PackedIntPair) && this.packed == ((PackedIntPair) obj).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        long j = this.packed;
        // The arithmetic shift recovers the first value with its sign.
        sb.append((int) (j >> 32));
        sb.append(", ");
        int i = (int) (j & 4294967295L);
        return sb.append(i).append(')').toString();
    }
}
