package unnamed;

/**
 * Continuation that re-enters its body on resume.
 */
public final class ResumableCall extends Continuation2 {
    public int state;
    public ResultHolder holder;
    public Object result;
    public final SuspendBody body;

    public ResumableCall(SuspendBody body, Continuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object resume(Object result) {
        // Stored before re-entry so the body can read the resumed value.
        this.result = result;
        // The high bit tells the body that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        return this.body.invoke(null, this);
    }
}
