/*
 * Collects pointer movement for a SuspendRunner. hasVisibleItems queues negated historical and
 * current positions that have a non-zero value on the scoring axis into an unbounded channel.
 * updateBounds takes one Bounds, drains and merges whatever is still queued, dispatches the merged
 * update, then sends the resulting velocity. Each offset packs the horizontal float in its high 32
 * bits and the vertical float in its low 32 bits, and both velocity trackers receive every
 * consumed sample.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class BoundsTracker(
    scoring: ScoringFunction,
    config: TrackerConfig,
    params: LaunchParams,
) : SuspendRunner(scoring, config, params) {

    var listener2: Job? = null
    /**
     * A capacity of Int.MAX_VALUE lets producers queue with trySend without suspending.
     */
    val boundsChannel: Channel<Bounds> = Channel(Int.MAX_VALUE)

    override suspend fun updateBounds(scoring: ScoringFunction, bounds: Bounds) {
        val merged = SessionState()
        merged.value = bounds

        // Feed the velocity trackers with the new delta
        state.horizontal.add(Float.fromBits((bounds.offset shr 32).toInt()), bounds.uptimeMillis)
        state.vertical.add(Float.fromBits((bounds.offset and 0xffffffffL).toInt()), bounds.uptimeMillis)

        // Merge in the deltas still queued in the channel
        val pending = latestBounds(boundsChannel)
        if (pending != null) {
            state.horizontal.add(Float.fromBits((pending.offset shr 32).toInt()), pending.uptimeMillis)
            state.vertical.add(Float.fromBits((pending.offset and 0xffffffffL).toInt()), pending.uptimeMillis)
            // Only the merged result reaches dispatchUpdate, while the trackers get the drained
            // sample as its own point.
            merged.value = (merged.value as Bounds).merge(pending)
        }

        dispatchUpdate(RequestCoroutine(this, scoring, merged, null, 9))

        val velocity = ArrangementUtils.pack(
            state.horizontal.calculateVelocity(Float.MAX_VALUE),
            state.vertical.calculateVelocity(Float.MAX_VALUE),
        )
        // Both trackers already hold the drained samples, so the packed pair reflects every delta
        // merged above.
        scope.send(PackedValue(velocity))
    }

    override fun hasVisibleItems(event: KeyEvent2): Boolean {
        var visibleItems = false

        val change = event.changes.firstOrNull() as DeferredItem?
        if (change != null) {
            // Queue the historical points that move along the axis
            for (point in change.historical) {
                // Negates both packed coordinates
                val delta = point.position xor 0x8000000080000000uL.toLong()
                if (scoring.axisValue(scoring.applyDirection(delta)) != 0f) {
                    // The || keeps visibleItems true once any send has succeeded.
                    visibleItems = boundsChannel.trySend(
                        Bounds(delta, point.uptimeMillis, false)
                    ).isSuccess || visibleItems
                }
            }

            // Queue the current point; events of type 12 are always queued
            val infoMask = change.position xor 0x8000000080000000uL.toLong()
            val drag = event.type == 12
            if (scoring.axisValue(scoring.applyDirection(infoMask)) != 0f || drag) {
                visibleItems = boundsChannel.trySend(
                    Bounds(infoMask, change.uptimeMillis, drag)
                ).isSuccess || visibleItems
            }
        }

        // startImmediately makes the event count even when nothing was queued.
        return visibleItems || startImmediately
    }

    companion object {
        @JvmStatic
        fun latestBounds(channel: Channel<Bounds>): Bounds? {
            val flow = BoundsFlow(channel, 1)
            var merged: Bounds? = null
            val iterator = ViewHelpers.createBoundHolder(PollingCollector(flow, null))
            while (iterator.hasNext()) {
                var next = iterator.next()
                if (merged != null) {
                    next = merged.merge(next)
                }
                merged = next
            }
            return merged
        }
    }
}
