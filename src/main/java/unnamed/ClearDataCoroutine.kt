package unnamed

import com.zenveria.app.R
import kotlinx.coroutines.withContext

/** Reads the current value of a setting, or clears browsing data, depending on [caseIndex]. */
class ClearDataCoroutine(
    private val holder: TouchState,
    private val caseIndex: Byte,
) {
    /**
     * Result type depends on caseIndex: a setting value for 0–10 and 15, a Message for 11–14. Any
     * other index, including negatives, reads settingQ.
     */
    suspend operator fun invoke(): Any? {
        return when (caseIndex.toInt()) {
            0 -> (holder.preferences as AppComponent).settingP.fetchData()
            1 -> (holder.preferences as AppComponent).settingO.fetchData()
            2 -> (holder.preferences as AppComponent).settingSmallP.fetchData()
            3 -> (holder.preferences as AppComponent).settingF.fetchData()
            4 -> (holder.preferences as AppComponent).settingM.fetchData()
            5 -> (holder.preferences as AppComponent).settingS.fetchData()
            6 -> (holder.preferences as AppComponent).settingB.fetchData()
            7 -> (holder.preferences as AppComponent).settingSmallF.fetchData()
            8 -> (holder.preferences as AppComponent).settingC.fetchData()
            9 -> (holder.preferences as AppComponent).settingD.fetchData()
            10 -> (holder.preferences as AppComponent).settingK.fetchData()
            11 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                // Cache and history are cleared on the io dispatcher. Cookies and web storage are
                // cleared on the caller's context.
                withContext((cleaner.dispatchers as DispatcherSet).io) { cleaner.clearCache() }
                Message((holder.strings as ResourceProvider).getString(R.string.message_cache_cleared))
            }
            12 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                withContext((cleaner.dispatchers as DispatcherSet).io) { cleaner.clearHistory() }
                Message((holder.strings as ResourceProvider).getString(R.string.message_clear_history))
            }
            13 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                // Runs on the calling context, unlike cases 11 and 12.
                cleaner.clearCookies()
                Message((holder.strings as ResourceProvider).getString(R.string.message_cookies_cleared))
            }
            14 -> {
                val cleaner = holder.cleaner as WebViewCleaner
                cleaner.clearWebStorage()
                Message((holder.strings as ResourceProvider).getString(R.string.message_web_storage_cleared))
            }
            15 -> (holder.preferences as AppComponent).settingN.fetchData()
            else -> (holder.preferences as AppComponent).settingQ.fetchData()
        }
    }
}
