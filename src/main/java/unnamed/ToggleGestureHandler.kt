package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Passes the page's touches to the fling detector; a touch that ends with the page scrolled to its
 * top shows the toolbar again.
 */
class ToggleGestureHandler(private val context: Context, private val detector: GestureDetector) : View.OnTouchListener {
    var callback: ((Boolean) -> Unit)? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && view.scrollY == 0) {
            callback?.invoke(true)
        }
        return false
    }
}
