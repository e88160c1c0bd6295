/*
 * Builds the HTML page that lists bookmarks, and the files and entries it needs. createPage runs
 * BookmarkPageTask on the io dispatcher of ioExecutor. renderHtml parses a fixed template and lets
 * HtmlNodeTransform fill it in place using the current theme and the given list. resolveExportFile
 * picks the file a folder's page is written to, and exportFile links a folder entry to that file.
 * loadThumbnail finds a bookmark's stored icon path, drawing and storing a letter icon when none
 * exists on disk. saveBitmap writes such icons as PNG.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import com.zenveria.app.R
import com.zenveria.app.html.HtmlPageFactory
import com.zenveria.app.html.bookmark.BookmarkPageReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Node

class BookmarkPageFactory(val application: Application, val defaultNetworkTimeout: BookmarkDatabase, val defaultNetworkReadTimeout: LetterIconFactory, val ioExecutor: AppDispatchers, val bookmarkPageReader: BookmarkPageReader, val bookmarkDao: ThemeRepository, val directoryProvider: FileSource, val fileProvider: FileSource) : HtmlPageFactory {
    /**
     * Resolved once, when the factory is constructed, from the application's string resources.
     */
    val bookmarksTitle: String = this.application.getString(R.string.action_bookmarks)

    suspend fun renderHtml(bookmarks: List<Any?>): String {
        // The theme is read before parsing so the transform gets the colors to put into the
        // {COLOR} slots.
        val internalRenderer: ThemeConfig = this.bookmarkDao.currentTheme()
        // The template's ${TITLE}, {COLOR}, ${URL} and ${IMAGE} markers and the element with id
        // repeated are left as they are here; the transform must fill them.
        val outerHtml: Node = Jsoup.parse("<!DOCTYPE html>\n<html xmlns=http://www.w3.org/1999/xhtml lang=\"en\">\n\n<head>\n    <meta content=\"en-us\" http-equiv=\"Content-Language\"/>\n    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"/>\n    <meta name=\"viewport\"\n          content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>\n    <title>\n        \${TITLE}\n    </title>\n</head>\n<style>\n    :root {\n        --body-bg: {COLOR}\n        --box-bg: {COLOR}\n        --box-txt: {COLOR}\n    }\n\n    body {\n        background: var(--body-bg);\n        padding-top: 5px;\n        max-width: 100%;\n        min-height: 100%\n    }\n\n    #content {\n        width: 100%;\n        max-width: 800px;\n        margin: 0 auto;\n        text-align: center\n    }\n    \n    .box {\n        vertical-align: middle;\n        text-align: center;\n        position: relative;\n        display: inline-block;\n        height: 45px;\n        width: 145px;\n        margin: 6px;\n        padding: 4px;\n        background-color: var(--box-bg);\n        font-family: Arial;\n        color: var(--box-txt);\n        font-size: 12px;\n        -moz-border-radius: 8px;\n        -webkit-border-radius: 8px;\n        border-radius: 8px\n    }\n    \n    .box-content {\n        height: 25px;\n        width: 100%;\n        vertical-align: middle;\n        text-align: center;\n        display: table-cell\n    }\n    \n    p.ellipses {\n        width: 130px;\n        font-size: small;\n        font-family: Arial, Helvetica, 'sans-serif';\n        white-space: nowrap;\n        overflow: hidden;\n        text-align: left;\n        vertical-align: middle;\n        margin: auto;\n        text-overflow: ellipsis;\n        -o-text-overflow: ellipsis;\n        -ms-text-overflow: ellipsis\n    }\n    \n    .box a {\n        width: 100%;\n        height: 100%;\n        position: absolute;\n        left: 0;\n        top: 0\n    }\n    \n    img {\n        vertical-align: middle;\n        margin-right: 10px;\n        width: 20px;\n        height: 20px;\n    }\n    \n    .margin {\n        margin: 10px\n    }\n\n\n</style>\n\n<body>\n<div id=content>\n\n    <div id=repeated class=box>\n        <!--suppress HtmlUnknownTarget -->\n        <a href='\${URL}'></a>\n        <div class=margin>\n            <div class=box-content>\n                <p class=ellipses id=title>\n                    <!--suppress HtmlUnknownTarget -->\n                    <img src='\${IMAGE}'/>\n                </p>\n            </div>\n        </div>\n    </div>\n\n</div>\n</body>\n\n</html>\n")
        // The transform changes the parsed document in place, so it must run before outerHtml is
        // read below.
        HtmlNodeTransform(this, internalRenderer, bookmarks, 5.toByte()).invoke(outerHtml)
        return outerHtml.outerHtml()
    }

    /**
     * The folder title is Base64-encoded so any title maps to a legal file name. For example,
     * "Work" becomes "V29yaw-bookmarks.html". A null folder or a blank title falls back to
     * "bookmarks.html".
     */
    suspend fun resolveExportFile(folder: BookmarkUrl?): File {
        val sanitizedTitle: String
        if (folder == null || folder.title.isNullOrBlank()) {
            sanitizedTitle = "bookmarks.html"
        } else {
            val bytes: ByteArray = folder.title!!.toByteArray(Charsets.UTF_8)
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING, so the name is usable as a file name
            val baseFilename: String = Base64.encodeToString(bytes, 11)
            sanitizedTitle = baseFilename + "-bookmarks.html"
        }
        val downloadPath: File = this.directoryProvider.getFile()
        // Creates any missing parent folders; the result is ignored, so a folder that already
        // exists is fine. Only the path is returned, and the HTML file itself is not created here.
        downloadPath.mkdirs()
        return File(downloadPath, sanitizedTitle)
    }

    /**
     * A null lookup result keeps defaultIcon. An existing file at the path is used as is. A path
     * with no file gets a letter icon drawn from the title and stored there first, so the same
     * path is valid afterwards. The chosen value goes into the entry as a string.
     */
    suspend fun loadThumbnail(bookmark: LocalBookmark, defaultIcon: File): Any {
        var thumbnailPathOrBitmap: Any = defaultIcon
        val thumbnailPath: String? = withContext(this.defaultNetworkReadTimeout.dispatchers.io, SuspendTask(bookmark.url, this.defaultNetworkReadTimeout, 27.toByte())) as String?
        if (thumbnailPath != null) {
            val thumbFile: File = File(thumbnailPath)
            if (thumbFile.exists()) {
                thumbnailPathOrBitmap = thumbnailPath
            } else {
                // No icon stored yet: draw one from the title and store it
                val thumbnail: Bitmap = this.defaultNetworkReadTimeout.createIcon(bookmark.title)
                // Storing runs on the io dispatcher and completes before the path is used, so the
                // page never points at a file that has not been written.
                withContext(this.defaultNetworkReadTimeout.dispatchers.io, SuspendTask(this.defaultNetworkReadTimeout, bookmark.url, thumbnail, 26.toByte()))
                thumbnailPathOrBitmap = thumbnailPath
            }
        }
        return BookmarkPageEntry(bookmark.title, bookmark.url, thumbnailPathOrBitmap.toString())
    }

    suspend fun exportFile(folder: BookmarkUrl, defaultIcon: File): Any {
        val exportedFile: File = this.resolveExportFile(folder)
        return BookmarkPageEntry(folder.title, "file://" + exportedFile, defaultIcon.toString())
    }

    override suspend fun createPage(): Any? {
        return withContext(this.ioExecutor.io, BookmarkPageTask(this))
    }

    companion object {
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun saveBitmap(bitmap: Bitmap, file: File) {
            val stream = FileOutputStream(file)
            try {
                stream.use {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    bitmap.recycle()
                }
            } catch (e: Throwable) {
                Log.e("Closeable", "Unable to parse results", e)
            }
        }
    }
}
