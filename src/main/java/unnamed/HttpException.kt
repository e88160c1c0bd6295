package unnamed

import java.io.IOException

/**
 * A WebDAV request that failed: code is the HTTP status, or -1 when no answer came (network
 * error). BookmarkSyncer turns it into a SyncError.
 */
class HttpException(@JvmField val code: Int, message: String, cause: Throwable? = null) : IOException(message, cause)
