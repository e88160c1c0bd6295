package unnamed

import kotlinx.serialization.Serializable

/**
 * One saved login in passwords.json: its id, the origin (key) it belongs to, the user name (label)
 * and the password encrypted with the keystore key (payload, SecureEditorHelper.encrypt). A lookup
 * (DispatchLambda 26) turns it into a ResolvedLink with the password decrypted.
 */
@Serializable
data class SearchHit(
    @JvmField val id: String,
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val payload: String,
)
