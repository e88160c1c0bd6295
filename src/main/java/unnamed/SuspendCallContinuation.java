package unnamed;

public final class SuspendCallContinuation extends Continuation2 {
    public final StateHolder2 owner;
    public Object result;
    public int label;

    public SuspendCallContinuation(StateHolder2 stateHolder2, Continuation2 continuation2) {
        super(continuation2);
        this.owner = stateHolder2;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // The top bit of label marks a resume; the low bits keep the state when importWallpaper is
        // re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.importWallpaper(null, this);
    }
}
