package unnamed

import android.view.MotionEvent
import android.view.View

/** Kind 2: a touch on the page gives it the focus (the touch still reaches the page). */
class FocusHandler(private val tab: WebTabController, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus()
        }
        return false
    }
}
