package unnamed

import java.security.MessageDigest

/** A @resource of a user script: its name, the URL it came from, its media type and contents. */
class ScriptSource(val key: String, val url: String, val media: String, val bytes: ByteArray) {
    /** SHA-256 of the contents, in hex: a changed resource gets a new hash. */
    val hash: String by lazy { MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) } }
}
