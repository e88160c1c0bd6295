/*
 * Continuation for SuspendingAnimator.animate: on resumption it stores the delivered value in
 * result, flags label and calls animate again.
 */
package unnamed;

public final class FxContinuation extends Continuation2 {
    public Mapper receiver;
    public Object result;
    public final SuspendingAnimator owner;
    public int label;
    
    public FxContinuation(final SuspendingAnimator owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        final int label = this.label;
        // The sign bit marks a resumed call.
        this.label = (label | Integer.MIN_VALUE);
        // Passes null, 0.0f and null with this continuation last, and returns whatever animate
        // returns.
        outcome = this.owner.animate(null, 0.0f, null, this);
        return outcome;
    }
}
