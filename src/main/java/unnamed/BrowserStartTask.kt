package unnamed

import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.update.UpdateActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The work a browser window (not an incognito one) starts each time it becomes visible, on its
 * lifecycle scope (BrowserActivity.onStart), one task for each app service the window holds:
 * kind 1 refreshes the home page config (HomeConfigManager: at most once an hour), kind 2 checks
 * for an app update (UpdateChecker2: at most every six hours, never for a store install) and opens
 * the update screen when there is one, kind 3 checks in with the app's server (TelemetryClient:
 * only with the user's consent).
 */
class BrowserStartTask(
    private val activity: BrowserActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> checkNotNull(activity.historyStore) { "historyStore" }.refresh()
            2 -> {
                val updater = checkNotNull(activity.permissionManager) { "permissionManager" }
                val result = updater.checkForUpdate() ?: return
                activity.startActivity(UpdateActivity.createIntent(activity, result.update, result.apk))
            }
            else -> checkNotNull(activity.tabRegistry) { "tabRegistry" }.syncIfConsented()
        }
    }
}
