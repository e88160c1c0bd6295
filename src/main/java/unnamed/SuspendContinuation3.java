/*
 * Continuation for ProducerBlock.produce that stores the resumed result and re-enters produce with
 * itself, so its state machine continues from label.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
    public Object result;
    public int label;
    public ChannelScope source;
    public final ProducerBlock owner;

    public SuspendContinuation3(ProducerBlock owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed
        this.label |= -2147483648;
        return this.owner.produce(null, this);
    }
}
