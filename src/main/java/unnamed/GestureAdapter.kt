package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

/** Runs the callback on a long press. */
class GestureAdapter(private val onLongPress: Runnable) : GestureDetector.SimpleOnGestureListener() {
    override fun onLongPress(e: MotionEvent) {
        onLongPress.run()
    }
}
