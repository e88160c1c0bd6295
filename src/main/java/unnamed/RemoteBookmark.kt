package unnamed

import kotlinx.serialization.Serializable

/** A bookmark as the sync file holds it. */
@Serializable
data class RemoteBookmark(val id: String, val title: String, val url: String)
