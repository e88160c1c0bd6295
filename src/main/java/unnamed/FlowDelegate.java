package unnamed;

public final class FlowDelegate implements Flow, ChannelFlow, Fusible {
    public final Channel delegate;
    private final JobHandle job;

    public FlowDelegate(Channel channel, Job parent) {
        this.delegate = channel;
        this.job = parent;
    }

    // Hands the value to the delegate and reports whatever send returns.
    @Override
    public final Object emit(EmittedValue emittedValue, Continuation continuation) {
        // Whatever send returns is passed back, so the caller suspends only when send suspends.
        return this.delegate.send(emittedValue, continuation);
    }

    @Override
    public final ChannelFlow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusion is handed to the shared helper with this flow, context, capacity and overflow
        // policy.
        return Closeables.fuse(this, context, capacity, onBufferOverflow);
    }
}
