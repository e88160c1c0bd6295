package unnamed;

public final class TimeoutInterceptor implements RetryStrategy {
    public final long timeout;
    public final RetryStrategy delegate;

    public TimeoutInterceptor(long timeout, RetryStrategy delegate) {
        Checks.require("Timeout must be non-negative.", timeout >= 0);
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public final long getTimeout() {
        return this.timeout;
    }

    @Override
    public final RetryDecision decide(RetryContext context) {
        RetryDecision decision = this.delegate.decide(context);
        long timeout = this.timeout;
        // A timeout of 0 turns the limit off. Otherwise a retry must finish its delay before the
        // timeout: timeout 1000, delay 300 and elapsed 700 stop.
        if (timeout <= 0 || context.elapsed < timeout - decision.delay) {
            return decision;
        }
        return RetryDecision.STOP;
    }
}
