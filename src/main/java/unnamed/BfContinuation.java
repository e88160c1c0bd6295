/*
 * Continuation that re-enters SuspendRunner.runSuspend when resumed; result keeps the value
 * delivered on resumption, and label holds the owner's resume point, flagged before each re-entry.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BfContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendRunner owner;
    
    public BfContinuation(final SuspendRunner owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // The null first argument plus this continuation hands control back to the owner, and
        // whatever runSuspend returns is passed straight through.
        outcome = this.owner.runSuspend(null, this);
        return outcome;
    }
}
