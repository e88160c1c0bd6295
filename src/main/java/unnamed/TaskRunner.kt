package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects [flows] in parallel and passes the latest value of each flow to [transform] once
 * every flow has emitted at least once.
 *
 * @property [flows] the flows to collect in parallel
 * @property [arrayFactory] supplies the array that receives a copy of the latest values, or
 *   returns null to pass the latest values directly
 * @property [transform] invoked with the latest values
 * @property [collector] the receiver passed to [transform]
 */
class TaskRunner(
    private val flows: Array<Flow<Any?>>,
    private val arrayFactory: () -> Array<Any?>?,
    private val transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    private val collector: FlowCollector<Any?>
) {
    suspend fun run(scope: CoroutineScope) {
        val size = flows.size
        // With no flows, transform is never called.
        if (size == 0) return

        val latestValues = arrayOfNulls<Any?>(size)
        // UNINITIALIZED marks flows that have not emitted yet, so a real null value still counts
        // as emitted.
        latestValues.fill(UNINITIALIZED)

        val resultChannel = Channel<IndexedValue<Any?>>(size)
        val nonClosed = AtomicInteger(size)
        for (i in 0 until size) {
            scope.launch {
                try {
                    flows[i].collect { value -> resultChannel.send(IndexedValue(i, value)) }
                } finally {
                    // The last collector to finish closes the channel, which ends the receive
                    // loop.
                    if (nonClosed.decrementAndGet() == 0) {
                        resultChannel.close()
                    }
                }
            }
        }

        val lastReceivedEpoch = ByteArray(size)
        var remainingAbsentValues = size
        // The Byte epoch wraps after 256 rounds; a stale mark that matches again only ends a batch
        // early.
        var currentEpoch: Byte = 0

        while (true) {
            ++currentEpoch
            // Suspends for the first element of a round; a closed channel ends run.
            var element = resultChannel.receiveCatching().getOrNull() ?: break
            while (true) {

                // Store the received value
                val index = element.index
                val previous = latestValues[index]
                latestValues[index] = element.value
                if (previous === UNINITIALIZED) {
                    remainingAbsentValues -= 1
                }

                // Stop draining once this flow has already delivered a value in the current round
                if (lastReceivedEpoch[index] == currentEpoch) break
                lastReceivedEpoch[index] = currentEpoch
                // Drains without suspending; an empty channel ends the batch.
                element = resultChannel.tryReceive().getOrNull() ?: break
            }

            if (remainingAbsentValues == 0) {
                val results = arrayFactory()
                if (results == null) {
                    // The live array is passed, and later rounds overwrite it.
                    transform(collector, latestValues)
                } else {
                    latestValues.copyInto(results)
                    transform(collector, results)
                }
            }
        }
    }
}
