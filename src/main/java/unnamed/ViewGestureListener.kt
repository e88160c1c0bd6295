package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands a long press on to the listener only while the view is shown. */
class ViewGestureListener(
    private val listener: GestureDetector.SimpleOnGestureListener,
    private val view: View,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onLongPress(e: MotionEvent) {
        if (view.isShown) {
            listener.onLongPress(e)
        }
    }
}
