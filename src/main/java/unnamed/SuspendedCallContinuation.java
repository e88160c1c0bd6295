package unnamed;

/**
 * The sign bit is set in flags without clearing the other bits. goForward2 is then re-entered with
 * this same object.
 */
public final class SuspendedCallContinuation extends fe1 {
    public final WebTabController owner;
    public Object value;
    public int flags;

    public SuspendedCallContinuation(WebTabController webTabController, fe1 continuation) {
        super(continuation);
        this.owner = webTabController;
    }

    @Override
    public final Object s(Object obj) {
        value = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.goForward2(this);
    }
}
