package unnamed

import android.app.Application
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The home page's wallpaper (TripleFactory 8): a picture the user picks, halved while the halved
 * picture would still have a side of 1440 px or more, kept as files/home/wallpaper.jpg, which the
 * home page shows.
 */
class WallpaperStore(
    val application: Application,
    val settings: BrowserSettings,
    val dispatchers: AppDispatchers,
) {
    /** Copies the picture at [uri] (WorkerTask 17); throws IOException when it is not a picture or can't be written. */
    suspend fun saveWallpaper(uri: Uri) {
        @Suppress("UNCHECKED_CAST")
        withContext(dispatchers.io, WorkerTask(this, uri, null, 17.toByte()) as suspend CoroutineScope.() -> Any?)
    }

    /** Deletes the wallpaper; true only when there was one (BackgroundTask 14's body). */
    suspend fun resetWallpaper(): Boolean = withContext(dispatchers.io) {
        File(application.filesDir, "home/wallpaper.jpg").delete()
    }
}

/** The throw helper of the wallpaper's copy (WorkerTask 17): an IOException, which setHomeWallpaper reports. */
object Errors {
    @JvmStatic
    fun raise(message: String): Nothing = throw IOException(message)
}
