/*
 * Collects source.flow through a BufferingCollector given a fresh list, the target sink and the
 * variant.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class FlowCollector2(
    private val source: FlowSource,
    private val target: ItemSink,
    private val variant: Byte,
) {
    suspend fun collectInto(scope: CoroutineScope) {
        val list = ArrayList<Any?>()
        source.flow.collect(BufferingCollector(list, target, variant))
    }
}
