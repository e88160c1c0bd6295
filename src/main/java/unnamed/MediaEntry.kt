package unnamed

import kotlinx.serialization.Serializable

/**
 * One entry of the media play history (PlayHistoryStore): the played URI, where playing it stopped
 * and its length, when it was last watched (all in milliseconds), and the title it was played under.
 */
@Serializable
data class MediaEntry(
    @JvmField val url: String,
    @JvmField val positionMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val lastWatchedMs: Long,
    @JvmField val title: String = "",
) {
    /** A stream from the web (http or https), not a local file or content URI. */
    fun isRemote(): Boolean = url.startsWith("http://") || url.startsWith("https://")
}
