package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user script's GM_xmlhttpRequest details, as GmApiBridge.request decodes them from the page:
 * the address, the method, the headers, the body (data), a call timeout in milliseconds (0 for
 * none), whether the answer is handed back as Base64 (binary), and whether the WebView's cookies
 * are left out (anonymous).
 */
@Serializable
class RequestDetails(
    @JvmField val url: String,
    @JvmField val method: String = "GET",
    @JvmField val headers: Map<String, String> = emptyMap(),
    @JvmField @SerialName("data") val body: String? = null,
    @JvmField val timeout: Long = 0L,
    @JvmField val binary: Boolean = false,
    @JvmField val anonymous: Boolean = false,
)
