package unnamed

import kotlinx.serialization.Serializable

/** Where playing a media URI (id) stopped, its length, and when it was played, in milliseconds. */
@Serializable
data class PlayHistoryEntry(
    val id: String,
    val positionMillis: Long,
    val durationMillis: Long,
    val playedAt: Long,
)
