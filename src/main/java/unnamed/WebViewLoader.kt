package unnamed

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the tabs' WebViews with the window's WebView factory, each with the settings its client
 * works with (incognito windows in their own profile when WebView has profiles).
 */
class WebViewLoader(val factory: ResourceHandle, val scope: CoroutineScope, val profile: String?) {
    fun create(config: WebViewConfig): WebView =
        requireNotNull(factory.createWebView(config, profile))
}
