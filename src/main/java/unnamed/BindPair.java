/*
 * Holds two long time values tagged with a type byte; only type 0 gets a descriptive toString, and
 * every other type falls back to the default object text.
 */
package unnamed;

public final class BindPair {
    public final byte type;
    public long inputTime;
    public long outputTime;

    public BindPair() {
        this.type = 3;
        // Both values start out unset.
        inputTime = -9223372036854775807L;
        outputTime = -9223372036854775807L;
    }

    public BindPair(byte type, long timeA, long timeB) {
        this.type = type;
        inputTime = timeA;
        outputTime = timeB;
    }

    /**
     * The int argument is ignored; this overload always tags the pair as type 2.
     */
    public BindPair(int marker, long timeA, long timeB) {
        this.type = 2;
        inputTime = timeA;
        outputTime = timeB;
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return "BindPair binding input " + inputTime
                        + " to output " + outputTime;
            default:
                return super.toString();
        }
    }
}
