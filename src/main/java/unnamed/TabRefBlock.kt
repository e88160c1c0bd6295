package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Puts the tab with this id into a group (or out of its group, with null), beside the group's tabs. */
class TabRefBlock(
    private val controller: TabController,
    private val id: Int,
    private val group: TabGroup?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackgroundTask2.updateTab(controller, id, group)
    }
}
