/*
 * Continuation that re-enters a suspend function through owner: each resume stores the result,
 * sets the sign bit of label, and calls owner with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendContinuation6 extends ContinuationImpl {
    public final Function1 owner;
    public Object context;
    public Object result;
    public int label;

    public SuspendContinuation6(Function1 suspendFunction, Continuation continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit marks a resume; label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
