package unnamed

/**
 * A download as the page asks for it: URL, the user agent to send, the Content-Disposition and
 * MIME type the page gave, and the length when known (0 or less when not).
 */
data class DownloadRequest2(
    val url: String,
    val userAgent: String?,
    val contentDisposition: String?,
    val mimeType: String?,
    val contentLength: Long,
)
