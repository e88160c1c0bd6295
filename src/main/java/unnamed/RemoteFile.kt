package unnamed

/** A file read from the WebDAV server: its bytes and its ETag, for a conditional upload. */
class RemoteFile(@JvmField val data: ByteArray, @JvmField val entityTag: String?)
