package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * The one touch listener a tab's WebView has (also kept as its tag): it passes every touch to the
 * listeners put in it by purpose (ViewListeners.put), and consumes it when one of them does.
 */
class TouchListener : View.OnTouchListener {
    val listeners = LinkedHashMap<String, View.OnTouchListener>()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var consumed = false
        for (listener in listeners.values.toList()) {
            consumed = listener.onTouch(view, event) || consumed
        }
        return consumed
    }
}
