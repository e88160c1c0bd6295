/*
 * Base for a coroutine dispatcher that counts its users in one packed long and keeps a lazily
 * created deque of dispatched tasks, run one per call from the front. Subclasses supply event
 * processing and shutdown, which decrementUseCount triggers once the count drops to zero or below
 * after a non-unconfined use was recorded.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class CountedTaskQueue extends CoroutineDispatcher {

    public static final int DEFAULT_FLAGS;
    public long useCount;
    public boolean shared;
    public ArrayDeque queue;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String name) {
        LimitedDispatcherKt.checkParallelism(i);
        return this;
    }

    // Unconfined uses are counted in the high 32 bits, other uses in the low bits
    public final void decrementUseCount(boolean z) {
        // Example: incrementing with true then false gives 2^32 + 1; decrementing the false one
        // leaves 2^32, still positive, so shutdown waits for the unconfined one.
        this.useCount -= z ? 4294967296L : 1L;
        if (this.useCount <= 0 && this.shared) {
            shutdown();
        }
    }

    public final void dispatchUnconfined(DispatchedTask task) {
        ArrayDeque workQueue = this.queue;
        if (workQueue == null) {
            workQueue = new ArrayDeque();
            this.queue = workQueue;
        }
        workQueue.addLast(task);
    }

    public final void incrementUseCount(boolean z) {
        this.useCount = (z ? 4294967296L : 1L) + this.useCount;
        if (!z) {
            this.shared = true;
        }
    }

    public final boolean runNextQueuedTask() {
        ArrayDeque workQueue = this.queue;
        if (workQueue != null) {
            // A queue that was never created or is empty makes this return false.
            DispatchedTask task = (DispatchedTask) (workQueue.isEmpty() ? null : workQueue.removeFirst());
            if (task != null) {
                task.run();
                return true;
            }
        }
        return false;
    }

    public abstract long processNextEvent();

    public abstract void shutdown();
}
