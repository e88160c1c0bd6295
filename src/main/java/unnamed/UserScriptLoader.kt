package unnamed

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Kind 14: keeps a WebView's document-start user scripts in step with the installed scripts: each
 * change of the script list registers the scripts again (on the main thread, as WebView asks).
 */
class UserScriptLoader(
    private val client: BrowserWebViewClient,
    private val view: WebView,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        client.filterRules.stateFlow.collect { scripts ->
            if (scripts != null) {
                withContext(kotlinx.coroutines.Dispatchers.Main) { client.updateUserScripts(view, scripts) }
            }
        }
    }
}
