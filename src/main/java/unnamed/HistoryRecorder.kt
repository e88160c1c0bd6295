package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records the pages a window shows into the browsing history (DualFactory 6); incognito windows
 * have none (BrowserModule.historyRecorder).
 */
class HistoryRecorder(
    val history: EventSink,
    val scope: CoroutineScope,
) {
    /** Adds the page, or renews its title and time; a blank title is not recorded (BrowserTask 8). */
    fun record(url: String, title: String) {
        @Suppress("UNCHECKED_CAST")
        scope.launch(history.dispatcher, block = BrowserTask(title, history, url, null, 8) as suspend CoroutineScope.() -> Unit)
    }
}
