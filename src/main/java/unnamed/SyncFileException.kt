package unnamed

import java.io.IOException

/** A file on the server that is not a sync file this version can open. */
class SyncFileException(message: String, cause: Throwable?) : IOException(message, cause)
