/*
 * Continuation frame for owner's i method: invokeSuspend records the resumed result, sets the sign
 * bit of label and re-enters owner.i, passing this frame.
 */
package unnamed;

public final class StateMachineContinuation extends Continuation2
{
    public final u66 owner;
    public String key;
    public EmittedValue collector;
    public Object result;
    public int label;

    public StateMachineContinuation(u66 owner, ee1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.i(null, this);
    }
}
