package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The synced bookmark list (BookmarkSnapshot: one format under two names): encrypted on the server
 * (bookmarks.bbsync), plain in the local cache that is the base of the next three-way merge. The
 * version is optional and written only when it is not 1; the bookmarks are always written.
 */
@Serializable
@SerialName("com.zenveria.app.sync.BookmarkSnapshot")
data class BookmarkFile(val version: Int = 1, val bookmarks: List<RemoteBookmark>) {
    constructor(bookmarks: List<RemoteBookmark>) : this(1, bookmarks)
}
