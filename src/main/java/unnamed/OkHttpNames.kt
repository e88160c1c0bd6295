package unnamed

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * The names the decompiled Kotlin code gives OkHttp's request building: each hands the call on to
 * the library.
 */

typealias RequestBuilder = Request.Builder

/** The request the builder describes. */
fun HttpRequest(builder: Request.Builder): Request = builder.build()

fun Request.Builder.setUrl(url: String): Request.Builder = url(url)

fun Request.Builder.setHeader(name: String, value: String): Request.Builder = header(name, value)

fun Request.Builder.setMethod(method: String, body: RequestBody?): Request.Builder = method(method, body)

object RequestBodies {
    /** The text as a request body of that media type. */
    @JvmStatic
    fun create(content: String, contentType: MediaType?): RequestBody = content.toRequestBody(contentType)
}

/** okhttp3.Headers.Builder (DownloadManager2: the headers of a download). */
typealias HeaderBuilder = okhttp3.Headers.Builder
