package unnamed

import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response

/**
 * The WebDAV server bookmarks are synced with, over the app's shared OkHttp client. Every request
 * carries the account (basic authentication); a failed request is an HttpException.
 */
class WebDavClient(private val http: Releasable, val dispatchers: AppDispatchers) {

    /**
     * Makes sure the account reaches the server and the sync folder exists, creating it when the
     * server does not have it yet.
     */
    suspend fun validate(credentials: Credentials) {
        val folder = urlFor(credentials, "$FOLDER/")
        val exists = execute(Request.Builder().url(folder).header("Depth", "0").method("PROPFIND", null), credentials) { response ->
            when {
                response.isSuccessful -> true
                response.code == 404 -> false
                else -> throw HttpException(response.code, "${response.code} ${response.message}")
            }
        }
        if (!exists) {
            execute(Request.Builder().url(folder).method("MKCOL", null), credentials) { response -> checkUpload(response) }
        }
    }

    /** Sends request with the account's authorization and hands the answer to handle. */
    suspend fun <T> execute(request: Request.Builder, credentials: Credentials, handle: (Response) -> T): T {
        request.header("Authorization", okhttp3.Credentials.basic(credentials.username, credentials.password))
        val response = try {
            http.baseClient().newCall(request.build()).execute()
        } catch (e: IOException) {
            throw HttpException(-1, e.message ?: "Server not reached", e)
        }
        return response.use(handle)
    }

    /** The file answered, or null when the server has none (404). */
    fun readFile(response: Response): RemoteFile? {
        if (response.code == 404) return null
        checkUpload(response)
        return RemoteFile(response.body.bytes(), response.header("ETag"))
    }

    /** Throws unless the server accepted the request. */
    fun checkUpload(response: Response) {
        if (!response.isSuccessful) throw HttpException(response.code, "${response.code} ${response.message}")
    }

    companion object {
        private const val FOLDER = "B-Browser"

        @JvmField
        val OCTET_STREAM: MediaType = "application/octet-stream".toMediaType()

        /** The address of path below the account's server address. */
        fun urlFor(credentials: Credentials, path: String): String = credentials.serverUrl.trimEnd('/') + "/" + path
    }
}
