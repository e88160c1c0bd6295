package unnamed

/** The WebDAV account bookmarks are synced with (SyncSettings keeps it, the password encrypted). */
data class Credentials(val serverUrl: String, val username: String, val password: String)
