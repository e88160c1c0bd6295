package unnamed

import android.app.Application
import java.io.File

/**
 * The tab previews' store: BackgroundTask2.cachePreview writes each tab's preview as "<tab id>.png"
 * into the app's cache folder (where BrowserTaskRunner 2 deletes the png files after an update)
 * and reports it to the log.
 */
class SharedFlowController(application: Application, @JvmField val logger: Logger2) {
    @JvmField
    val cacheProvider = CacheFolder(application)

    /** The app's cache folder. */
    class CacheFolder(private val application: Application) {
        fun getDirectory(): File = application.cacheDir
    }
}
