/*
 * Saves an image given as a base64 data: URL into the public Downloads folder and registers it
 * with the system. The header before the first comma is split into a media type and an encoding,
 * and only base64 png, jpeg and webp images are accepted. The payload is decoded into a Bitmap and
 * compressed into a stream that WorkerTask opens on the IO dispatcher. If compression succeeds,
 * the file is added to MediaStore Downloads on API 29 and up, or to DownloadManager below that.
 * Any check that fails ends the call with no result.
 */
package unnamed

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okio.ByteString.Companion.decodeBase64

/** The page's download request as the saver reads it: the data: URL and its length. */
private val DownloadRequest2.content: String get() = url
private val DownloadRequest2.size: Long get() = contentLength

public final class DataUriImageSaver(
    val dataUri: DownloadRequest2,
    val environment: SaverEnvironment
) {
    public suspend fun invoke(scope: CoroutineScope) {
        val context = environment.context

        // For "data:image/png;base64,AAAA" the prefix is "data:image/png;base64", refKindName
        // becomes "image/png" and cropEffect becomes "base64"; with no ';' cropEffect stays equal
        // to the media type and so fails the base64 check.
        val prefix = dataUri.content.substringBefore(',')
        var cropEffect = prefix.substringAfter(':', prefix)
        val refKindName = cropEffect.substringBefore(';')
        cropEffect = cropEffect.substringAfter(';', cropEffect)
        // toMediaType throws IllegalArgumentException on malformed text; the null it maps to makes
        // mediaMajorType null, which then fails the image check.
        val mediaType = try {
            refKindName.toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }

        val mediaMajorType = mediaType?.type
        val subscriptionGroupId = mediaType?.subtype

        if (!cropEffect.equals("base64", ignoreCase = true)) return
        if (!mediaMajorType.equals("image", ignoreCase = true)) return
        if (subscriptionGroupId == null) return

        // The subtype match is case-sensitive, and any other subtype, such as gif, ends the save.
        val format: Bitmap.CompressFormat = when (subscriptionGroupId) {
            "png" -> Bitmap.CompressFormat.PNG
            "jpeg" -> Bitmap.CompressFormat.JPEG
            "webp" ->
                if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSLESS
                else Bitmap.CompressFormat.WEBP
            else -> return
        }

        val fileName = "data.$subscriptionGroupId"
        val folder = environment.preferences.downloadFolder.fetchData()
        // An empty folder setting puts the file directly in Downloads, while folder "Pics" gives
        // "Pics/data.png"; because the name is fixed, each save of a type targets the same path.
        val relativePath = if (folder.isEmpty()) fileName else "$folder/$fileName"
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), relativePath
        )
        val mediaStoreUri = Uri.fromFile(file)
        file.parentFile?.mkdirs()

        // Without a comma the whole URL is decoded; invalid base64 or bytes BitmapFactory cannot
        // read end the save.
        val stringPartContent = dataUri.content.substringAfter(',', dataUri.content)
        val decoded = stringPartContent.decodeBase64() ?: return
        val byteArray = decoded.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: return

        // The object WorkerTask returns is cast to OutputStream; a null stream or a failed
        // compress gives false, and use closes the stream.
        val compressSuccess = (withContext(
            environment.dispatchers.io,
            WorkerTask(context, mediaStoreUri, null, 9.toByte()) as suspend CoroutineScope.() -> Any?
        ) as OutputStream?)?.use { stream ->
            bitmap.compress(format, 100, stream)
        } ?: false

        bitmap.recycle()

        if (compressSuccess) {
            if (Build.VERSION.SDK_INT >= 29) {
                val resolver =  context.contentResolver
                val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                val values =
                     ContentValues().apply {
                        put("download_uri", dataUri.content)
                        // Strips the file name to leave the folder: "Pics/data.png" gives "Pics/",
                        // and "data.png" gives "".
                        put("relative_path", relativePath.indexOf(fileName).let {
                            if (it == -1) relativePath else relativePath.substring(0, it)
                        })
                        put("_display_name", fileName)
                    }
                resolver.insert(collection, values)
            } else {
                val downloadManager = environment.downloadManager
                val path = mediaStoreUri.path!!
                // The two true flags mark the file as scannable by the media scanner and show a
                // completion notification.
                downloadManager.addCompletedDownload(
                    fileName,
                    dataUri.content,
                    true,
                    "image/*",
                    path,
                    dataUri.size,
                    true
                )
            }
        }
    }
}
