/*
 * Builds a coroutine block that sends each value of one flow, tagged with its index, into a
 * channel shared by several such blocks. The finally branch decrements the shared counter even on
 * failure or cancellation.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

fun TaskRunnerContinuation(
    tasks: Array<out Flow<Any?>>,
    index: Int,
    remainingFlows: AtomicInteger,
    collector: Channel<IndexedValue<Any?>>,
): suspend CoroutineScope.() -> Unit = {
    try {
        tasks[index].collect { value ->
            collector.send(IndexedValue(index, value))
        }
    } finally {
        // The last flow to finish closes the shared channel
        if (remainingFlows.decrementAndGet() == 0) {
            collector.close()
        }
    }
}
