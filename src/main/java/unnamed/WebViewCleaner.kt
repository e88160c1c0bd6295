package unnamed

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebStorage
import com.zenveria.app.BrowserApp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Clears the browser's data from the settings (ClearDataCoroutine 11 to 14): the WebView cache
 * with the app's cached page files, the history with WebView's saved HTTP logins, the cookies and
 * the web storage. context is the settings activity: the WebView that clears the cache is made on
 * it (BackgroundTask 28).
 */
class WebViewCleaner(
    @JvmField val application: BrowserApp,
    @JvmField val context: Activity,
    @JvmField val dispatchers: AppDispatchers,
    @JvmField val eventSink: EventSink,
    @JvmField val primaryDir: FileSource,
    @JvmField val secondaryDir: FileSource,
    @JvmField val extraDir: FileSource,
) {
    suspend fun clearCache() = WebDataClearCoroutine.clearWebDataFiles(this)

    suspend fun clearHistory() = WebDataClearCoroutine.clearWebDataWithAuth(this)

    /** Returns whether any cookie was removed. */
    suspend fun clearCookies(): Boolean = suspendCoroutine { continuation ->
        CookieManager.getInstance().removeAllCookies { removed -> continuation.resume(removed) }
    }

    fun clearWebStorage() {
        WebStorage.getInstance().deleteAllData()
    }
}
