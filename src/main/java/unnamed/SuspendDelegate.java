/*
 * A continuation for owner.run: on resume it stores the value in result, sets the sign bit of
 * label, and calls owner.run again with itself.
 */
package unnamed;

public final class SuspendDelegate extends Continuation2 {
    public int label;
    public final SuspendOwner owner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.run(null, this);
    }

    public SuspendDelegate(SuspendOwner owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }
}
