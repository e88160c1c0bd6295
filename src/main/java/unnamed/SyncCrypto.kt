package unnamed

import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/** What sealing and opening a sync file (SyncEnvelope) share. */
object SyncCrypto {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    @JvmField
    val random = SecureRandom()

    /** The AES-256 key of password and salt, by PBKDF2 with HMAC-SHA256. */
    @JvmStatic
    fun deriveKey(iterations: Int, password: String, salt: ByteArray): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, iterations, 256)
        try {
            val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return SecretKeySpec(key, "AES")
        } finally {
            spec.clearPassword()
        }
    }

    /** The header's bytes as the cipher authenticates them. */
    @JvmStatic
    fun headerBytes(envelope: SyncEnvelope): ByteArray =
        json.encodeToString(SyncEnvelope.serializer(), envelope).toByteArray(Charsets.UTF_8)
}
