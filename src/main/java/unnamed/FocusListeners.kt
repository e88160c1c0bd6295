package unnamed

import android.view.View

/** The one focus listener a WebView has: it tells every listener put in it by purpose. */
class FocusListeners(val listeners: Map<String, View.OnFocusChangeListener>) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        for (listener in listeners.values) {
            listener.onFocusChange(view, hasFocus)
        }
    }
}
