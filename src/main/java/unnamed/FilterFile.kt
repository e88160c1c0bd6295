package unnamed

import kotlinx.serialization.Serializable

/**
 * A filter list the ad blocker knows: its name, where it is downloaded from, whether it is used,
 * and when it was last updated (0 before the first download).
 */
@Serializable
data class FilterFile(
    @JvmField val name: String,
    @JvmField val url: String,
    @JvmField val enabled: Boolean = true,
    @JvmField val updatedAt: Long = 0L,
)
