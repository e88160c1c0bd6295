package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final StateHolder2 owner;
    public Object result;
    public int label;

    public SuspendCallContinuation(StateHolder2 stateHolder2, Continuation continuation2) {
        super(continuation2);
        this.owner = stateHolder2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resume; the low bits keep the state when importWallpaper is
        // re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.importWallpaper(null, this);
    }
}
