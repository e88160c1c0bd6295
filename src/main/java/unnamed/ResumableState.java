/*
 * Continuation for SuspendingWork.run that keeps nine saved references, one of them typed Mapper,
 * plus the last result and a state label.
 */
package unnamed;

public final class ResumableState extends Continuation2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Mapper L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Object result;
    public int label;

    public ResumableState(ee1 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters run with six nulls and this object, after setting the sign bit of label.
        return SuspendingWork.run(null, null, null, null, null, null, this);
    }
}
