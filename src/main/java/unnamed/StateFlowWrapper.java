/*
 * Wraps an upstream StateFlow together with a Job. Value reads, the replay cache and collection go
 * straight through to upstream, while fusion requests are answered here, either with this wrapper
 * unchanged or with what fuseStateFlow builds around it.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class StateFlowWrapper implements StateFlow, FusibleFlow
{
    public final StateFlow upstream;
    private final Job job;

    public StateFlowWrapper(StateFlow mutableStateFlow, Job job) {
        this.upstream = mutableStateFlow;
        this.job = job;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        this.upstream.collect(emitter, continuation);
        // The suspended marker is returned whatever upstream.collect itself returns.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow bufferoverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST is fused by returning this unchanged; any other
        // request goes through fuseStateFlow.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && bufferoverflow == BufferOverflow.DROP_OLDEST) {
            return this;
        }
        // For example, capacity 1 with SUSPEND, or capacity 64 with DROP_OLDEST, reaches this
        // call.
        return StateFlowKt.fuseStateFlow(this, context, capacity, bufferoverflow);
    }

    @Override
    public final Object getValue() {
        // Value and replay cache are read from upstream on every call and nothing is cached here,
        // so they always match upstream.
        return upstream.getValue();
    }

    @Override
    public final List getReplayCache() {
        return upstream.getReplayCache();
    }
}
