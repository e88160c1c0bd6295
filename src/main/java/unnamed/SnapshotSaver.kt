package unnamed

import java.util.concurrent.CancellationException

class SnapshotSaver(
    private val owner: PageOwner,
    private val slot: Any?,
    private val request: PageRequest,
    private val timeout: Long,
    private val block: Mapper,
) {
    /**
     * Returns BoundReached only if the callback flagged a mapper change during the animation.
     */
    suspend fun run(): SnapshotResult {
        try {
            // Settings are converted before the snapshot is copied, so the copy carries the
            // converted settings.
            owner.snapshot.settings = owner.holder.converter(slot)

            owner.urlState.value = request.target
            owner.loading.value = true

            val snapshot = owner.snapshot
            // The animation and callback work on this copy rather than on owner.snapshot.
            val freshSnapshot = PageSnapshot(
                URL = snapshot.url,
                previousUrls = snapshot.previousUrls.value,
                settings = SettingsCopier.copy(snapshot.settings),
                version = snapshot.version,
                timestamp = Long.MIN_VALUE,
                log = snapshot.log,
            )

            var sawMapperChange = BooleanHolder()
            Flow3.animate(freshSnapshot, request, timeout, SnapshotCallback(owner, freshSnapshot, block, sawMapperChange, 1))

            val outcome = if (sawMapperChange.value)
                SnapshotOutcome.BoundReached
            else
                SnapshotOutcome.Finished
            // The normal path also releases the owner before returning.
            owner.release()
            return SnapshotResult(freshSnapshot, outcome)
        } catch (cancelled: CancellationException) {
            // Only a cancellation releases the owner before the exception propagates
            owner.release()
            throw cancelled
        }
    }
}
