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

        // Stores the URI as its string form, with position and duration in milliseconds.
        playHistory.mapHistory(PlayRecord(positionMs, durationMillis, uriString))
    }
}
