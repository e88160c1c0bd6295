/*
 * Holds one scroll step as a long value, the time it happened and a flag, and merge combines two
 * steps into one. equals compares the values through kh4.c, and toString formats them with kh4.i.
 */
package unnamed;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;
    public MouseWheelScrollDelta(long delta, long timeMillis, boolean shouldApplyImmediately) {
        this.value = delta;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * merge combines the two values with kh4.g and keeps the later time, for example 100 and 250
     * give 250. Only this step's flag is kept, so a.merge(b) and b.merge(a) can differ in
     * shouldApplyImmediately.
     */
    public final MouseWheelScrollDelta merge(MouseWheelScrollDelta other) {
        return new MouseWheelScrollDelta(kh4.g(this.value, other.value), Math.max(this.timeMillis, other.timeMillis), this.shouldApplyImmediately);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MouseWheelScrollDelta)) {
            return false;
        }
        MouseWheelScrollDelta other = (MouseWheelScrollDelta) obj;
        return kh4.c(this.value, other.value) && this.timeMillis == other.timeMillis && this.shouldApplyImmediately == other.shouldApplyImmediately;
    }

    @Override
    public final int hashCode() {
        // Hashes the value, multiplies it by 31, passes it with timeMillis to FormatBits.hashLong,
        // then adds the flag's hash.
        int result = Long.hashCode(this.value);
        int applyHash = Boolean.hashCode(this.shouldApplyImmediately);
        return applyHash + FormatBits.hashLong(result * 31, 31, this.timeMillis);
    }

    @Override
    public final String toString() {
        return "MouseWheelScrollDelta(value=" + kh4.i(this.value) + ", timeMillis=" + this.timeMillis + ", shouldApplyImmediately=" + this.shouldApplyImmediately + ")";
    }
}
