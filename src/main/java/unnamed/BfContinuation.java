package unnamed;

/**
 * Holds one suspended runSuspend call, keeping the resume value and its label between resumptions.
 */
public final class BfContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final Dispatcher owner;
    
    public BfContinuation(final Dispatcher owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        outcome = this.owner.runSuspend(this);
        return outcome;
    }
}
