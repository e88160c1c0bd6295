/*
 * Formats when bookmarks were last synced. A stored time of zero reads as never, anything under a
 * minute old reads as just now, and older times become a relative span from DateUtils.
 */
package unnamed

import android.text.format.DateUtils
import com.zenveria.app.R

class SyncTimeLabel(
    @JvmField val resources: ResourceProvider,
    private val source: SyncSettings,
    private val timeSource: BookmarkSyncer,
) {
    /** The sync settings and the syncer, for the sync rows (SyncRows.kt). */
    val settings: SyncSettings get() = source
    val syncer: BookmarkSyncer get() = timeSource

    suspend fun formatLastSync(): String {
        val longValue = source.getLastSync()
        if (longValue == 0L) {
            return resources.getString(R.string.sync_never)
        }
        val now = System.currentTimeMillis()
        val diff = now - longValue
        // Any diff under 60,000 ms lands here, including a negative one when the stored time is
        // ahead of the clock.
        if (diff < 60_000L) {
            return resources.formatString(R.string.sync_last, resources.getString(R.string.sync_just_now))
        }
        val relativeText = DateUtils.getRelativeTimeSpanString(longValue).toString()
        return resources.formatString(R.string.sync_last, relativeText)
    }
}
