/*
 * Continuation holding what PeriodicTask.run keeps across suspensions: two longs, an iterator, an
 * int, the last result and a state label.
 */
package unnamed;

import java.util.Iterator;

public final class FlowCollectState extends Continuation2 {
    public long J$0;
    public long J$1;
    public Iterator L$0;
    public int I$0;
    public Object result;
    public int label;
    public final PeriodicTask this$0;

    public FlowCollectState(PeriodicTask periodicTask, Continuation2 completion) {
        super(completion);
        this.this$0 = periodicTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters run with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(0L, this);
    }
}
