package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public final HomeConfigManager owner;
    public int stateFlags;
    public Object nextState;
    public Object savedState;
    public long timestamp;
    public Object result;

    public SuspendContinuation4(HomeConfigManager cfg, Continuation completion) {
        super(completion);
        this.owner = cfg;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of stateFlags marks this call as a resumption before refresh runs
        // again.
        this.stateFlags |= Integer.MIN_VALUE;
        return owner.refresh(this);
    }
}
