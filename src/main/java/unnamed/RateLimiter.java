/*
 * Answers whether one more step on top of the current count would pass the limit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RateLimiter {
    public static final TimerSource TIMER_SOURCE = new TimerSource();
    public final AtomicLong counter;
    public final long limit;
    public final long step;

    public RateLimiter(long step, long limit) {
        this.step = step;
        this.limit = limit;
        this.counter = new AtomicLong(0);
    }

    // a negative limit means no limit
    public final boolean isExceeded() {
        // Step 5, limit 10: counter 6 gives 11, which is exceeded; counter 5 gives exactly 10,
        // which is allowed.
        return this.limit >= 0 && this.counter.get() + this.step > this.limit;
    }
}
