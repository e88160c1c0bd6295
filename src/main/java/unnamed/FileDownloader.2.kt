package unnamed

import android.app.Application
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.format.Formatter
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.Toast
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.Objects

class FileDownloader(
    val app: Application,
    val config: Config,
    val listener: DownloadListener,
    val resources: ResourceProvider,
    val scopes: ScopeSource,
    val apiClient: ApiClient,
    val settings: DispatcherSet,
) : Downloader {

    override suspend fun download(request: DownloadRequest2) {
        // The returned File is dropped; results reach listeners through listener.insert.
        withContext(scopes.io) {
            downloadToFile(request)
        }
    }

    @Throws(IOException::class)
    suspend fun downloadToFile(request: DownloadRequest2): File? {
        val client = apiClient.getClient()
        val cookie = CookieManager.getInstance().getCookie(request.url)
        // Offset 0 means no Range header, so the whole body is requested.
        val httpRequest = buildRequest(request, cookie, 0L)
        val response = HttpCall(client, httpRequest).execute()

        val code = response.code
        if (!response.isSuccessful) {
            response.close()
            ErrorReporter.fail("Unexpected response code $code")
            return null
        } else {
            // The request's type wins; otherwise Content-Type is stripped of parameters, e.g.
            // "text/html; charset=utf-8" becomes "text/html".
            val mimeType = request.mimeType ?: HttpResponse.getHeader(response, "content-type")?.let {
                it.substringBefore(';').trim()
            }

            val url = request.url
            val disposition = request.contentDisposition
            // A disposition on the request takes precedence over the response header.
            val fileName = URLUtil.guessFileName(url, disposition ?: HttpResponse.getHeader(response, "content-disposition"), mimeType)

            val dirName = settings.downloadFolder.get()
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirName)

            if (!file.exists() && !file.mkdirs()) {
                response.close()
                QueueHolder.fail(file, "Unable to create ")
                return null
            } else {
                // For "report.tar.gz" the base is "report.tar" and the suffix ".gz". A name
                // without a dot keeps itself as base with an empty suffix.
                val baseName = fileName.substringBeforeLast('.', fileName)
                val extension = fileName.substringAfterLast('.', "")
                val suffix = if (extension.isNotEmpty()) ".$extension" else ""

                // Pick a name that is used neither by a finished nor by a pending download
                var target = File(file, fileName)
                var i = 1
                // Checking ".part" as well keeps an in-progress download's name from being reused.
                // Collisions give "report.tar (1).gz", then "(2)", and so on.
                while (target.exists() || File(file, target.name + ".part").exists()) {
                    target = File(file, "$baseName ($i)$suffix")
                    ++i
                }

                val partFile = File(file, target.name + ".part")
                // The body goes to a ".part" file first, so the target name only ever appears
                // complete. On IO failure the partial file is removed and the error rethrown.
                try {
                    response.saveTo(partFile, ActionDispatcher(client, request, cookie, 28), ComposeFunctionAdapter(this, 28))
                } catch (e: IOException) {
                    partFile.delete()
                    throw e
                }

                if (partFile.renameTo(target)) {
                    val paths = arrayOf(target.path)
                    val mimeTypes = mimeType?.let { arrayOf(it) }
                    // Scanning makes the new file visible through MediaStore.
                    MediaScannerConnection.scanFile(app, paths, mimeTypes, null)

                    val event = DownloadEvent(
                        request.url,
                        "file://" + target.path,
                        Objects.requireNonNull(target.name),
                        Objects.requireNonNull(Formatter.formatFileSize(app, target.length()))
                    )
                    listener.insert(event)
                    return target
                } else {
                    partFile.delete()
                    QueueHolder.fail(target, "Unable to move the download to ")
                    return null
                }
            }
        }
    }

    suspend fun enqueueDownload(text: String) {
        // Toasts must be shown on the main thread.
        withContext(scopes.main) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        fun buildRequest(request: DownloadRequest2, cookie: String?, offset: Long): HttpRequest {
            val builder = RequestBuilder(18)
            builder.setUrl(request.url)

            request.userAgent?.let { user ->
                builder.setHeader("User-Agent", user)
            }

            cookie?.let {
                builder.setHeader("Cookie", it)
            }

            // A positive offset resumes from that byte, e.g. 1024 gives "bytes=1024-".
            if (offset > 0L) {
                builder.setHeader("Range", "bytes=$offset-")
            }

            return HttpRequest(builder)
        }
    }
}
