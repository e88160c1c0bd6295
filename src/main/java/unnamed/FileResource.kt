package unnamed

import android.app.Application
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Serves a page the files below one folder (the browser's own pages load their icons and styles
 * this way); a path that leaves the folder or names no file gets a 404.
 */
class FileResource(private val application: Application, private val directory: File) {
    fun serve(path: String): WebResourceResponse {
        val file = File(directory, path)
        val inside = try {
            file.canonicalPath.startsWith(directory.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
        if (!inside || !file.isFile) {
            return WebResourceResponse("text/plain", "utf-8", 404, "Not Found", emptyMap(), null)
        }
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: "application/octet-stream"
        return WebResourceResponse(mimeType, null, FileInputStream(file))
    }
}
