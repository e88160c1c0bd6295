/*
 * Maps a byte case index to one privacy action, run when the function is invoked. Most cases read
 * a stored setting through fetchData. Cases 11 to 14 clear the cache, history, cookies or web
 * storage through the holder's cleaner and return a Message for the user. The holder supplies the
 * preferences, the resources and the cleaner.
 */
package unnamed

import com.zenveria.app.R
import kotlinx.coroutines.withContext

/** Reads the current value of a setting, or clears browsing data, depending on [caseIndex]. */
class ClearDataCoroutine(
    private val holder: TouchState,
    private val caseIndex: Byte,
) : suspend () -> Any? {
    /**
     * Result type depends on caseIndex: a setting value for 0–10 and 15, a Message for 11–14. Any
     * other index, including negatives, reads httpsUpgrade.
     */
    override suspend fun invoke(): Any? {
        return when (caseIndex.toInt()) {
            0 -> holder.preferences.fingerprintProtection.fetchData()
            1 -> holder.preferences.incognitoLock.fetchData()
            2 -> holder.preferences.geolocation.fetchData()
            3 -> holder.preferences.thirdPartyCookies.fetchData()
            4 -> holder.preferences.doNotTrack.fetchData()
            5 -> holder.preferences.maskRequestedWith.fetchData()
            6 -> holder.preferences.webRtc.fetchData()
            7 -> holder.preferences.clearCacheOnExit.fetchData()
            8 -> holder.preferences.clearHistoryOnExit.fetchData()
            9 -> holder.preferences.clearCookiesOnExit.fetchData()
            10 -> holder.preferences.clearWebStorageOnExit.fetchData()
            11 -> {
                // The cast throws ClassCastException if the cleaner is not a WebViewCleaner, so
                // every clearing case needs that type at runtime.
                val cleaner = holder.cleaner as WebViewCleaner
                // Clearing the cache runs on the cleaner's io dispatcher, and invoke resumes only
                // after it has finished.
                withContext(cleaner.dispatchers.io) { cleaner.clearCache() }
                Message(holder.resources.getString(R.string.message_cache_cleared))
            }
            12 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                withContext(cleaner.dispatchers.io) { cleaner.clearHistory() }
                Message(holder.resources.getString(R.string.message_clear_history))
            }
            13 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                // Unlike cases 11 and 12, cookies and web storage are cleared in the caller's
                // context, without switching dispatcher.
                cleaner.clearCookies()
                Message(holder.resources.getString(R.string.message_cookies_cleared))
            }
            14 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                cleaner.clearWebStorage()
                Message(holder.resources.getString(R.string.message_web_storage_cleared))
            }
            15 -> holder.preferences.stripTrackingParams.fetchData()
            else -> holder.preferences.httpsUpgrade.fetchData()
        }
    }
}
