package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 11: the page's favicon arrived: it is reported on the client's icon channel, and its colour
 * becomes the tab's colour (BrowserChromeClient.loadFavicon).
 */
class IconTask(
    private val icon: Bitmap?,
    private val client: BrowserChromeClient,
    private val view: WebView,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (icon != null) {
            client.iconChannel.emit(icon)
        }
        // loadFavicon (Java, with a continuation: suspend here) sets the colour state and answers at once.
        client.loadFavicon(icon)
    }
}
