package unnamed

/** How a bookmark sync ended (BookmarkSyncer.performSync). */
sealed class ResultBase

/** No account or no sync password is set. */
object NoCreds : ResultBase()

/** The server's file could not be read as bookmarks: nothing was merged or uploaded. */
object Undoable : ResultBase()

/** The server refused or could not be reached: code is the HTTP status, -1 without one. */
data class SyncError(val message: String, val code: Int) : ResultBase()

/** Synced: added and removed count the local changes, total the bookmarks now on both sides. */
data class SyncSuccess(val added: Int, val removed: Int, val total: Int) : ResultBase()
