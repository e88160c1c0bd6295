/*
 * Holds the resume state for a suspended ScriptRepository.saveScript call. Resuming stores the
 * incoming result and calls saveScript again, passing this object as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SuspendContinuation extends ContinuationImpl {
    public ScriptBundle scope;
    public Mutex flow;
    public String key;
    public UpdateRequest first;
    public UpdateRequest second;
    public Object result;
    public int label;
    public final ScriptRepository owner;

    public SuspendContinuation(ScriptRepository scriptRepository, Continuation continuation) {
        super(continuation);
        this.owner = scriptRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention that tells
        // saveScript it is resuming this frame rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveScript(null, this);
    }
}
