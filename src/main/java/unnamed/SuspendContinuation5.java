package unnamed;

public final class SuspendContinuation5 extends Continuation2 {
    public final SuspendLambda $block;
    public int label;
    public Object result;

    public SuspendContinuation5(SuspendLambda block, Continuation completion) {
        super(completion);
        this.$block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so the block reuses this continuation instead of creating
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.$block.invoke((Object) null, this);
    }
}
