/*
 * Continuation frame that lets a two-argument suspending body be re-entered: invokeSuspend records
 * the resumed value and calls the body again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ResumableCall extends ContinuationImpl {
    public int state;
    public Object holder;
    public Object result;
    public final Function2 body;

    public ResumableCall(Function2 body, Continuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit tells the body that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        // The body gets null as its first argument and this frame as continuation, reading result
        // and state back from here.
        return this.body.invoke(null, this);
    }
}
