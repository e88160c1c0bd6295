package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Passes a WebView's touches to a gesture detector; kind 1 leaves them to the page as well. */
class GestureTouchHandler(private val detector: GestureDetector, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        return kind != 1 && handled
    }
}
