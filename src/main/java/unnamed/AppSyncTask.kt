package unnamed

import com.zenveria.app.BrowserApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up work BrowserApp launches in the app scope. Kind 0 (every process) runs the clean-up
 * after an app update; kind 1 (the normal process only) checks in with the app's server, which
 * TelemetryClient does only with the user's privacy consent.
 */
class AppSyncTask(
    private val app: BrowserApp,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) {
            app.networkChain.run()
        } else {
            (app.diComponent.themeProvider.get() as TelemetryClient).syncIfConsented()
        }
    }
}
