package unnamed

import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the parts of an HLS stream with the download's headers, and decrypts AES-128
 * segments.
 */
class HttpTransport(private val client: OkHttpClient, private val headers: Headers) {

    /**
     * The segment's bytes, decrypted. keys holds the key bytes already fetched, by key URL, so a
     * key shared by many segments is fetched once.
     */
    fun encode(segment: PageSet.Segment, keys: MutableMap<Any?, Any?>): ByteArray {
        val data = fetch(segment.url, segment.offset, segment.length)
        val key = segment.key ?: return data
        val keyBytes = synchronized(keys) { keys[key.url] as ByteArray? }
            ?: fetch(key.url, 0L, -1L).also { synchronized(keys) { keys[key.url] = it } }
        if (keyBytes.size != 16) throw IOException("Bad AES-128 key")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(key.iv))
        return try {
            cipher.doFinal(data)
        } catch (e: java.security.GeneralSecurityException) {
            throw IOException("Segment cannot be decrypted", e)
        }
    }

    /**
     * The body of url, or length bytes of it from offset when length is not -1.
     */
    fun fetch(url: String, offset: Long, length: Long): ByteArray {
        val builder = Request.Builder().url(url).headers(headers)
        if (length >= 0L) builder.header("Range", "bytes=$offset-${offset + length - 1}")
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusException(response.code)
            return response.body.bytes()
        }
    }
}
