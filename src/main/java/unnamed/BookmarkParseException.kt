package unnamed

/** The synced bookmarks file decrypted but is not a bookmark list. */
class BookmarkParseException(message: String, cause: Throwable?) : Exception(message, cause)
