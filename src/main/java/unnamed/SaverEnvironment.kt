package unnamed

import android.app.DownloadManager
import android.content.Context

/**
 * What DataUriImageSaver needs from the app: the context (its content resolver), the browser
 * settings (the Downloads subfolder), the dispatchers (writing on io) and the system DownloadManager
 * (registering the file before API 29).
 */
class SaverEnvironment(
    val context: Context,
    val preferences: BrowserSettings,
    val dispatchers: AppDispatchers,
    val downloadManager: DownloadManager,
)
