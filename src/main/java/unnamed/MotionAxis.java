/*
 * Wraps one int value with value-based equality and hashing, so two instances with the same value
 * are equal and hash alike.
 */
package unnamed;

public final class MotionAxis {

    public final int value;

    public MotionAxis(int v) {
        super();
        this.value = v;
    }
    
    @Override
    public final boolean equals(Object other) {
        return other instanceof MotionAxis && value == ((MotionAxis) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "IndirectPointerEventPrimaryDirectionalMotionAxis(value=" + this.value + ")";
    }

}
