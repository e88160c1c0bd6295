/*
 * Retry policy that keeps a wrapped policy's decisions within a total time limit.
 */
package unnamed;

import androidx.camera.core.RetryPolicy;
import androidx.core.util.Preconditions;

public final class TimeoutInterceptor implements RetryPolicy {
    public final long timeout;
    public final RetryPolicy delegate;

    public TimeoutInterceptor(long timeout, RetryPolicy delegate) {
        // A negative timeout fails here with IllegalArgumentException.
        Preconditions.checkArgument(timeout >= 0, "Timeout must be non-negative.");
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public final long getTimeoutInMillis() {
        return this.timeout;
    }

    @Override
    public final RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState context) {
        // Asks the wrapped policy first; the time limit can only turn its answer into no retry.
        RetryPolicy.RetryConfig decision = this.delegate.onRetryDecisionRequested(context);
        long timeout = this.timeout;
        // A timeout of 0 means no limit. Otherwise a retry is allowed only if it would start in
        // time: for example timeout 1000 and delay 200 allow a retry while the time used so far is
        // below 800 ms.
        if (timeout <= 0 || context.getExecutedTimeInMillis() < timeout - decision.getRetryDelayInMillis()) {
            return decision;
        }
        return RetryPolicy.RetryConfig.NOT_RETRY;
    }
}
