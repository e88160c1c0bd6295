package unnamed

import android.app.Application
import android.app.DownloadManager

/**
 * The product of ServiceHolder's generic kinds (get()'s else branch, built anew on every call): the
 * system DownloadManager with the app, its dispatchers and the browser settings (where downloads go,
 * whether they wait for Wi-Fi). No code in the app constructs that ServiceHolder kind or reads this
 * object, so what it does with them is not in the code; it holds what the graph hands it.
 */
class DownloadController(
    @JvmField val application: Application,
    @JvmField val manager: DownloadManager,
    @JvmField val dispatchers: AppDispatchers,
    @JvmField val settings: BrowserSettings,
)
