/*
 * Supplies SettableState objects tied to one Mapper target: newState makes a fresh state pointing
 * at it, and bindState repoints an existing one.
 */
package unnamed;

final class StateKeyBinder extends StateBinder {
    public final Mapper target;

    public StateKeyBinder(Mapper target) {
        this.target = target;
    }

    @Override
    public final Component newState() {
        SettableState settableState = new SettableState();
        settableState.target = this.target;
        return settableState;
    }

    /**
     * The state passed in must be a SettableState, or the cast throws.
     */
    @Override
    public final void bindState(Component existingState) {
        ((SettableState) existingState).target = this.target;
    }

    @Override
    public final boolean equals(Object other) {
        Mapper mapper;
        if (this == other) {
            return true;
        }
        // Targets are compared by reference, so two binders over equal but distinct Mappers are
        // not equal.
        if ((other instanceof StateKeyBinder) && (mapper = ((StateKeyBinder) other).target) == this.target) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }
}
