package unnamed

import android.net.Uri
import com.zenveria.app.media.player.PlayerActivity

public class PlayHistoryRecorder(
    private val activity: PlayerActivity,
    private val mediaUri: Uri,
    private val positionMs: Long,
    private val durationMs: Long
) {

    suspend fun recordPlay() {
        val playHistory = activity.playHistory
        val uriString = mediaUri.toString()
        val durationMillis = durationMs

        // Stores the URI as its string form, with position and duration in milliseconds, newest
        // first; an earlier entry of the same URI is replaced.
        playHistory.mapHistory { list -> listOf(PlayHistoryEntry(uriString, positionMs, durationMillis, System.currentTimeMillis(), activity.intent.getStringExtra("title") ?: "")) + list.filter { it.url != uriString } }
    }
}
