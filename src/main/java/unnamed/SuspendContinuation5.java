/*
 * Holds the state for one suspend call of a stored two-argument block: when resumed, it records
 * the result, sets the sign bit of label, and invokes the block again with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class SuspendContinuation5 extends ContinuationImpl {
    public final Function2 $block;
    public int label;
    public Object result;

    public SuspendContinuation5(Function2 block, Continuation completion) {
        super(completion);
        this.$block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.$block.invoke((Object) null, this);
    }
}
