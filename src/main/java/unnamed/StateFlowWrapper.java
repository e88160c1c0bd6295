package unnamed;

public final class StateFlowWrapper implements u16, pj2, Fusible
{
    public final w16 upstream;
    private final CameraDevice2 job;

    public StateFlowWrapper(w16 mutableStateFlow, a16 job) {
        this.upstream = mutableStateFlow;
        this.job = job;
    }

    @Override
    public final Object collect(EmittedValue emitter, ee1 continuation) {
        this.upstream.a(emitter, continuation);
        // The suspended marker is returned whatever upstream.a itself returns.
        return yf1.COROUTINE_SUSPENDED;
    }

    @Override
    public final pj2 fuse(nf1 context, int capacity, jl0 bufferoverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST is fused by returning this unchanged; any other
        // request goes through nb1.N.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && bufferoverflow == jl0.DROP_OLDEST) {
            return this;
        }
        return nb1.N(this, context, capacity, bufferoverflow);
    }

    @Override
    public final Object getValue() {
        return upstream.getValue();
    }
}
