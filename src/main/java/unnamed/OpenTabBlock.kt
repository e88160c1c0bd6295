package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens a tab without selecting it (a link opened in the background). */
class OpenTabBlock(
    private val controller: TabController,
    private val source: UrlHandler,
    private val mode: TabType,
    private val active: Boolean,
    private val parent: TabGroup?,
    private val url: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> WebTabController {
    override suspend fun invoke(scope: CoroutineScope): WebTabController =
        InsertTabBlock(controller, source, mode, active, url, parent, false, null).invoke(scope)
}
