package unnamed

import android.webkit.CookieManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1, after a tab's WebView was destroyed: the cookies it set are written to storage, so they
 * outlive the tab.
 */
class LoaderTask(
    private val loader: WebViewLoader,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> CookieManager.getInstance().flush()
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
