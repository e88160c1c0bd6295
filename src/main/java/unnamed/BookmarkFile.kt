package unnamed

import kotlinx.serialization.Serializable

/**
 * The synced bookmark list: encrypted on the server (bookmarks.bbsync), plain in the local cache
 * that is the base of the next three-way merge.
 */
@Serializable
data class BookmarkFile(val bookmarks: List<RemoteBookmark>)
