package unnamed

import android.view.View

/** Adds touch listeners to a WebView made by ResourceHandle.createWebView, one per purpose. */
object ViewListeners {
    /** Puts listener under key, replacing the listener put there before. */
    @JvmStatic
    fun put(view: View, key: String, listener: View.OnTouchListener) {
        (view.tag as TouchListener).listeners[key] = listener
    }
}
