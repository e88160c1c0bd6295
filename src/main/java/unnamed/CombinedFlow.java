/*
 * A Flow that, on each collect, combines first and second with transform and sends the combined
 * values to the collector.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class CombinedFlow implements Flow {
    public final Flow first;
    public final Flow second;
    public final Function3 transform;

    public CombinedFlow(Flow dispatch, Flow dispatch2,
                        Function3 fn) {
        this.first = dispatch;
        this.second = dispatch2;
        this.transform = fn;
    }

    @Override
    public final Object collect(FlowCollector receiver, Continuation continuation) {
        // Both flows are combined into receiver through the library's combine with transform.
        Object zipped = FlowKt.combine(first, second, transform).collect(receiver, continuation);

        // A COROUTINE_SUSPENDED marker is returned as is so the caller suspends; any other
        // completion result is replaced with z07.a.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (zipped == suspended) {
            return zipped;
        }
        return z07.a;
    }
}
