/*
 * Reads a float from a wrapped value state, and compares and hashes by that state, so two wrappers
 * over the same state are equal.
 */
package unnamed;

public final class FloatStateWrapper implements ReadableFloat, ReadableState {
    public final MutableValueSource valueState;

    public FloatStateWrapper(MutableValueSource valueState) {
        this.valueState = valueState;
    }

    @Override
    public final float getFloat() {
        return ((Number) this.valueState.get()).floatValue();
    }

    @Override
    public final ValueSource getState() {
        return this.valueState;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object implementing both interfaces can match, not only this class.
        if (!(obj instanceof ReadableFloat) || !(obj instanceof ReadableState)) {
            return false;
        }
        return this.valueState.equals(((ReadableState) obj).getState());
    }

    @Override
    public final int hashCode() {
        return this.valueState.hashCode();
    }
}
