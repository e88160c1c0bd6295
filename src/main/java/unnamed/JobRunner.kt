package unnamed

import kotlinx.coroutines.sync.withLock

class JobRunner(
    private val mode: Byte,
    private val host: AutomationViewModel
) {
    suspend fun run() {
        when(mode) {
            0.toByte() -> refreshAndResume()
            else -> resumeCurrentTab()
        }
    }

    private suspend fun refreshAndResume() {
        host.mutex.withLock {
            host.tabRepository.refreshTabs()
            // Resumes only while host.isLocked is true. The mutex keeps the refresh and resume
            // from interleaving with the other mode.
            this.host.currentTab?.takeUnless { !host.isLocked }?.resume()
        }
    }

    private suspend fun resumeCurrentTab() {
        host.mutex.withLock {
            (host.currentTab ?: return@withLock).resume()
        }
    }
}
