package unnamed

import kotlinx.coroutines.withContext

class PrefetchJob(private val enabled: Boolean, private val holder: DataHolder) {
    suspend operator fun invoke() {
        // When disabled, no sync task is started.
        if (enabled) {
            val store = holder.source as SyncStore
            // Runs the sync task on the store's own context.
            withContext(store.context, SyncTask(store, null, 1.toByte()))
        }
    }
}
