package unnamed;

/**
 * Coroutine continuation for EventProcessor.process that holds the values saved across a
 * suspension.
 */
public final class SuspendingCollector extends BaseContinuation {
    /**
     * These fields hold locals that process() keeps across a suspension point, so it can pick them
     * up again when resumed.
     */
    public EventProcessor spilledProcessor;
    public EventSink spilledSink;
    public ProcessorState spilledState;
    public ActiveJob spilledJob;
    public Object result;
    public int label;
    public final EventProcessor owner;

    public SuspendingCollector(EventProcessor owner, SuspendCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, leaving the low bits that record the resume point.
        this.label |= Integer.MIN_VALUE;
        EventProcessor.process(this.owner, null, this);
        // Always reports suspension to its caller, whatever process() returned.
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
