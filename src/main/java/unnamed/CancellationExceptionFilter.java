/*
 * A ScopeCoroutine whose childCancelled treats a ChildCancelledException as already handled, so
 * that child failure does not cancel this scope; any other cause goes to cancelImpl.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class CancellationExceptionFilter extends ScopeCoroutine {
    @Override
    public final boolean childCancelled(Throwable cause) {
        // Returns true for ChildCancelledException causes without consulting cancelImpl.
        if (cause instanceof ChildCancelledException) return true;
        return cancelImpl$kotlinx_coroutines_core(cause);
    }

    public CancellationExceptionFilter(Continuation continuation, CoroutineContext context) {
        // The superclass takes the context first and the continuation second, the reverse of this
        // constructor's order.
        super(context, continuation);
    }
}
