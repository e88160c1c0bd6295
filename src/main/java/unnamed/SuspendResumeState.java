/*
 * Resumption state for PageLoader2.load: invokeSuspend stores the incoming result and re-enters
 * load with itself and null arguments, so load can pick up from label.
 */
package unnamed;

public final class SuspendResumeState extends Continuation2 {
    public Object result;
    public int label;
    public ValueSource flow;
    public ValueSink collector;
    public final PageLoader2 owner;

    public SuspendResumeState(PageLoader2 owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed
        this.label |= -2147483648;
        return this.owner.load(null, null, this);
    }
}
