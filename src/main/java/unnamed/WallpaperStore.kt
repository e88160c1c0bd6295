package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * The home page's wallpaper (TripleFactory 8): a picture the user picks, scaled down until both
 * sides are under 1440 px and kept as files/home/wallpaper.jpg, which the home page shows.
 */
class WallpaperStore(
    val application: Application,
    val settings: BrowserSettings,
    val dispatchers: AppDispatchers,
) {
    /** Copies the picture at [uri]; throws IOException when it is not a picture or can't be written. */
    suspend fun saveWallpaper(uri: Uri) = withContext(dispatchers.io) {
        val resolver = application.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not a picture")
        var sampleSize = 1
        while (bounds.outWidth / sampleSize >= 1440 || bounds.outHeight / sampleSize >= 1440) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Not a picture")
        val file = File(application.filesDir, "home/wallpaper.jpg")
        file.parentFile?.mkdirs()
        // Written beside and renamed, so a partly written file never takes the wallpaper's name.
        val temp = File(file.path + ".tmp")
        FileOutputStream(temp).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        bitmap.recycle()
        if (!temp.renameTo(file)) throw IOException("Unable to save the wallpaper")
    }

    /** Deletes the wallpaper; true only when there was one (BackgroundTask 14's body). */
    suspend fun resetWallpaper(): Boolean = withContext(dispatchers.io) {
        File(application.filesDir, "home/wallpaper.jpg").delete()
    }
}
