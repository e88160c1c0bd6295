/*
 * Keeps the suspended state of AutomationViewModel.loadItems: a lookup key, a cache, the last
 * result and flags.
 */
package unnamed;

public final class SuspendedLookupContinuation extends fe1 {
    public ViewState lookupKey;
    public Cache cache;
    public Object result;
    public int flags;
    public final AutomationViewModel owner;

    public SuspendedLookupContinuation(AutomationViewModel automationViewModel, fe1 continuation) {
        super(continuation);
        owner = automationViewModel;
    }

    @Override
    public final Object s(Object obj) {
        result = obj;
        // Stores the result and sets the top bit of flags before loadItems is called again with
        // this object.
        flags |= Integer.MIN_VALUE;
        return owner.loadItems(null, null, this);
    }
}
