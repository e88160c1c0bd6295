package unnamed

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The document viewer's save (DataHolder.copyToDownloads, run on the IO dispatcher): a copy of the
 * viewed file goes to Downloads as [name], typed [apkType] (null when the viewer was opened without a type) and titled [source]; the block gives the
 * name it was saved under, which the viewer's "saved" message shows. [completion] is the slot of the
 * compiled block, null when it is first made.
 */
@Suppress("UNUSED_PARAMETER")
fun CopyFileBlock(
    holder: DataHolder,
    file: File,
    source: String,
    apkType: String?,
    name: String,
    completion: Continuation<Any?>?,
): suspend CoroutineScope.() -> Any? = {
    val app = holder.second as Context
    var saved = name
    if (Build.VERSION.SDK_INT >= 29) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.TITLE, source)
        values.put(MediaStore.MediaColumns.MIME_TYPE, apkType)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        val resolver = app.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore refused $name")
        try {
            val out = resolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
            out.use { stream -> file.inputStream().use { it.copyTo(stream) } }
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            throw e
        }
        saved = resolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: name
    } else {
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: throw IOException("No external storage")
        file.copyTo(File(dir, name), overwrite = true)
    }
    saved
}
