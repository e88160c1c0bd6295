package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 16: saves the open tabs now, while "restore tabs" is on (before the window is locked or left). */
class SharedSuspendBlock(
    private val controller: TabController,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (controller.tabSession.persistTabs.get()) {
            controller.settings.saveTabs(controller.tabs)
        }
    }
}
