package unnamed

import android.util.Base64
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import okhttp3.Response

/**
 * The fields of a finished GM_xmlhttpRequest answer: status, statusText, finalUrl, the response
 * headers as "name: value" lines, and the body as text, or as Base64 (NO_WRAP) for a binary request.
 */
class ResultObject(val response: Response, val details: RequestDetails, val bytes: ByteArray) {
    fun fill(builder: JsonObjectBuilder) {
        builder.put("status", response.code)
        builder.put("statusText", response.message)
        builder.put("finalUrl", response.request.url.toString())
        builder.put("responseHeaders", response.headers.joinToString("") { (name, value) -> "$name: $value\r\n" })
        if (details.binary) {
            builder.put("base64", Base64.encodeToString(bytes, Base64.NO_WRAP))
        } else {
            builder.put("text", String(bytes, Charsets.UTF_8))
        }
    }
}
