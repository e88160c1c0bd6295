package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * The browser window's pause (mode 0) and resume (mode 1) work, launched on the presenter's scope by
 * BrowserActivity.onPause and onResume after they set the presenter's resumed flag.
 */
class JobRunner(
    private val host: AutomationViewModel,
    completion: Continuation<*>?,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when(mode) {
            0.toByte() -> refreshAndResume()
            else -> resumeCurrentTab()
        }
    }

    private suspend fun refreshAndResume() {
        host.mutex.withLock {
            host.tabRepository.refreshTabs()
            // Resumes only while host.resumed is true. The mutex keeps the refresh and resume
            // from interleaving with the other mode.
            this.host.currentTab?.takeUnless { !host.resumed }?.resume()
        }
    }

    private suspend fun resumeCurrentTab() {
        host.mutex.withLock {
            (host.currentTab ?: return@withLock).resume()
        }
    }
}
