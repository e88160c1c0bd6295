package unnamed

import kotlinx.serialization.Serializable

/** What the app keeps about an installed user script next to it (state.json). */
@Serializable
data class ScriptMeta(
    @JvmField val enabled: Boolean,
    @JvmField val name: String,
    @JvmField val installedAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val resources: List<ResourceState>,
)

/** A stored @resource of a script: where it came from, its hash and media type, and its file. */
@Serializable
data class ResourceState(
    @JvmField val url: String,
    @JvmField val hash: String,
    @JvmField val media: String,
    @JvmField val cacheKey: String,
)
