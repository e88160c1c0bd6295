package unnamed;

/**
 * The first constructor sets kind 0 and the second sets kind 1. Each reads the source and target
 * fields differently.
 */
public final class CallbackAction implements ValueProvider {
    public final byte kind;
    public final Mapper callback;
    public final Object source;
    public final Object target;

    public CallbackAction(SelectionState selectionState, Mapper callback, MutableValue target) {
        this.kind = 0;
        this.source = selectionState;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        Object source = this.source;
        Mapper callback = this.callback;
        switch (b) {
            case 0:
                SelectionState selectionState = (SelectionState) source;
                SelectionItem current = selectionState.current;
                // With no current item, target is reset to the initial value and the callback is
                // not called.
                if (current == null) {
                    ((MutableValue) target).setValue(selectionState.initial);
                } else {
                    callback.apply(current);
                }
                return unit;
            default:
                FocusItem previous = (FocusItem) source;
                FocusItem next = (FocusItem) target;
                // The callback gets null when previous and next are the same instance, judged by
                // reference and not equals.
                callback.apply(previous == next ? null : next);
                return unit;
        }
    }

    public CallbackAction(Mapper callback, FocusItem previous, FocusItem next) {
        this.kind = 1;
        this.callback = callback;
        this.source = previous;
        this.target = next;
    }
}
