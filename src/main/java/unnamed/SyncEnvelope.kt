package unnamed

import kotlinx.serialization.Serializable

/**
 * The encrypted sync file: a JSON header naming the format, the key derivation (PBKDF2, salt,
 * iterations) and the cipher (AES-GCM, iv), and the Base64 ciphertext. The header with an empty
 * ciphertext is the cipher's associated data, so no header field can change unnoticed.
 */
@Serializable
class SyncEnvelope(
    @JvmField val format: String,
    @JvmField val version: Int,
    @JvmField val kdf: String,
    @JvmField val iterations: Int,
    @JvmField val salt: String,
    @JvmField val cipher: String,
    @JvmField val iv: String,
    @JvmField val ciphertext: String,
) {
    companion object {
        @JvmStatic
        fun withCiphertext(envelope: SyncEnvelope, ciphertext: String): SyncEnvelope =
            SyncEnvelope(envelope.format, envelope.version, envelope.kdf, envelope.iterations, envelope.salt, envelope.cipher, envelope.iv, ciphertext)
    }
}
