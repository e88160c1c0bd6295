package unnamed

import android.media.MediaScannerConnection
import android.os.Environment
import android.text.format.Formatter
import android.webkit.CookieManager
import android.webkit.URLUtil
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import okhttp3.Response

/*
 * FileDownloader's download of a page's request into the Downloads folder (the downloader made
 * with the app, its log, the downloads list, ...). Its transfer is logged through
 * ComposeFunctionAdapter 28 (the downloader's config, tag "ProxiedFileDownloader").
 */

suspend fun FileDownloader.download(request: DownloadRequest2) {
    // The returned File is dropped; results reach listeners through listener.onEvent.
    withContext(scopes.io) {
        downloadToFile(request)
    }
}

@Throws(IOException::class)
suspend fun FileDownloader.downloadToFile(request: DownloadRequest2): File? {
    val client = apiClient.baseClient()
    val cookie = CookieManager.getInstance().getCookie(request.url)
    // Offset 0 means no Range header, so the whole body is requested.
    val httpRequest = FileDownloader.buildRequest(request, cookie, 0L)
    val response = client.newCall(httpRequest).execute()

    val code = response.code
    if (!response.isSuccessful) {
        response.close()
        Failures.error("Unexpected response code $code")
        return null
    } else {
        // The request's type wins; otherwise Content-Type is stripped of parameters, e.g.
        // "text/html; charset=utf-8" becomes "text/html".
        val mimeType = request.mimeType ?: response.header("content-type")?.let {
            it.substringBefore(';').trim()
        }

        val url = request.url
        val disposition = request.contentDisposition
        // A disposition on the request takes precedence over the response header.
        val fileName = URLUtil.guessFileName(url, disposition ?: response.header("content-disposition"), mimeType)

        val dirName = settings.downloadFolder.get()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirName)

        if (!file.exists() && !file.mkdirs()) {
            response.close()
            Failures.unexpected(file, "Unable to create ")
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
                response.saveTo(partFile, { offset -> client.newCall(FileDownloader.buildRequest(request, cookie, offset)).execute() }, ComposeFunctionAdapter(this, 28))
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
                listener.onEvent(event)
                return target
            } else {
                partFile.delete()
                Failures.unexpected(target, "Unable to move the download to ")
                return null
            }
        }
    }
}

/**
 * Writes this response's body to [file]. When the connection drops in the middle of the body, the
 * rest is asked for again from the byte reached ([reopen] makes that ranged request) and appended,
 * as long as the server answers 206 and each try brings more bytes; [log] gets each step (a message,
 * and the error when there is one).
 */
private fun Response.saveTo(file: File, reopen: (Long) -> Response, log: (String, Throwable?) -> Any?) {
    var response = this
    var offset = 0L
    FileOutputStream(file).use { out ->
        val buffer = ByteArray(65536)
        while (true) {
            val start = offset
            try {
                response.use { r ->
                    r.body.byteStream().use { input ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            offset += read
                        }
                    }
                }
                log("Saved $offset bytes to ${file.name}", null)
                return
            } catch (e: IOException) {
                // A try that brought nothing ends the download.
                if (offset == start) throw e
                log("Connection lost after $offset bytes; resuming", e)
            }
            response = reopen(offset)
            if (response.code != 206) {
                val code = response.code
                response.close()
                throw IOException("The server did not resume at $offset (HTTP $code)")
            }
        }
    }
}
