package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The browser window's record of the WebView it shows: the current tab attaches its view when it is
 * resumed and detaches it when its view is destroyed.
 */
class ViewAttacher {
    val attached = MutableStateFlow<WebViewHandle?>(null)

    fun attach(handle: WebViewHandle) {
        attached.value = handle
    }

    /** Detaches the handle only while it is the one attached, so a newer tab's view stays. */
    fun detach(handle: WebViewHandle) {
        attached.compareAndSet(handle, null)
    }
}
