/*
 * A channel-flow operator that adds no transformation: collecting it collects the wrapped flow
 * straight into the given collector. create rebuilds an instance around the same flow with new
 * context, capacity and overflow settings. dropChannelOperators hands back the wrapped flow
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ContinuationCopy extends ChannelFlowOperator {

    /**
     * Bits in i1 pick defaults: 4 sets i to -3, 8 sets jl to BufferOverflow.SUSPEND, and 2 sets nf to
     * EmptyCoroutineContext.
     */
    public ContinuationCopy(Flow pj, CoroutineContext nf, int i, BufferOverflow jl, int i1) {
        // Example: i1 = 6 sets bits 4 and 2, so i becomes -3 and nf becomes EmptyCoroutineContext
        // while the passed jl is kept.
        this((i1 & 4) != 0 ? -3 : i, (i1 & 8) != 0 ? BufferOverflow.SUSPEND : jl, (i1 & 2) != 0 ? EmptyCoroutineContext.INSTANCE : nf, pj);
    }

    @Override
    public final ChannelFlow create(CoroutineContext nf, int i, BufferOverflow jl) {
        // Copies always keep the same flow.
        return new ContinuationCopy(i, jl, nf, flow);
    }

    @Override
    public final Flow dropChannelOperators() {
        return flow;
    }

    public ContinuationCopy(int i, BufferOverflow jl, CoroutineContext nf, Flow pj) {
        // The superclass takes the flow first, so this constructor reorders its arguments.
        super(pj, nf, i, jl);
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
