package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The sign bit is set in flags without clearing the other bits. goForward is then re-entered with
 * this same object.
 */
public final class SuspendedCallContinuation extends ContinuationImpl {
    public final WebTabController owner;
    public Object value;
    public int flags;

    public SuspendedCallContinuation(WebTabController webTabController, Continuation continuation) {
        super(continuation);
        this.owner = webTabController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        value = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.goForward(this);
    }
}
