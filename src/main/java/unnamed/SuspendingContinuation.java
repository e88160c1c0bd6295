package unnamed;

/**
 * Continuation that stores a resumed result and re-enters the target's execute.
 */
public final class SuspendingContinuation extends BaseContinuation {
    /**
     * Value and mutex kept across a suspension of execute.
     */
    public PendingValue savedValue;
    public CoroutineMutex savedMutex;
    public Object result;
    public int label;
    public final SuspendingSource target;

    public SuspendingContinuation(SuspendingSource target, BaseContinuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower resume-point bits.
        this.label |= Integer.MIN_VALUE;
        // Unlike a fixed suspended marker, this returns whatever execute returns.
        return this.target.execute(null, this);
    }
}
