package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1: hands one event of the browser window to the presenter member that answers it. Events
 * this window does not answer are dropped.
 */
class EventTask(
    private val event: MediaEvent,
    private val presenter: AutomationViewModel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val event = event) {
            is KeyActionEvent -> presenter.onCommandStripAction(event.action)
            is IntentEvent -> presenter.handleIntent(event.request)
            is BookmarkConfirmed -> presenter.reloadTabs(event.title, event.url, event.folder)
            is SaveMacroConfirmed -> presenter.saveAutomation(event.page, event.name, event.steps as List<AutomationStep>, event.autoRun)
            is LoginPicked -> presenter.currentTab?.fillCredentials(event.login)
            is MediaDownloadClick -> presenter.downloadMedia(event.media.url, null)
            // The element's address is the hit test's extra (BlockedPageContent's default kind maps the types).
            is PageLongPress -> {
                val type = event.result.type
                val hitType = if (type == 0) HitType.UNKNOWN else if (type == 5 || type == 8) HitType.IMAGE else HitType.LINK
                val extra = event.result.extra ?: return
                presenter.handleUrlRequest(event.tabId, HitTarget(extra, extra, hitType))
            }
            else -> {}
        }
    }
}
