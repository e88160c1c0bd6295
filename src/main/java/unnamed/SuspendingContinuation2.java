/*
 * s stores the result, sets the top bit of label, then passes this continuation back to owner.a
 * and returns what that call returns.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public final AutomationItemsBuilder owner;

    public SuspendingContinuation2(AutomationItemsBuilder animatable, ee1 continuation) {
        super(continuation);
        owner = animatable;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.a(this);
    }
}
