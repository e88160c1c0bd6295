package unnamed

import kotlinx.serialization.Serializable

/** What the app keeps about an installed user script next to it (state.json). */
@Serializable
data class ScriptMeta(
    val enabled: Boolean,
    val name: String,
    val installedAt: Long,
    val updatedAt: Long,
    val resources: List<ResourceState>,
)

/** A stored @resource of a script: where it came from, its hash and media type, and its file. */
@Serializable
data class ResourceState(
    val url: String,
    val hash: String,
    val media: String,
    val cacheKey: String,
)
