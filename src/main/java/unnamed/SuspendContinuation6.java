package unnamed;

public final class SuspendContinuation6 extends Continuation2 {
    public final SuspendFunction owner;
    public SuspendState context;
    public Object result;
    public int label;

    public SuspendContinuation6(SuspendFunction suspendFunction, Continuation2 continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then hands this continuation
        // back to owner.invoke.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
