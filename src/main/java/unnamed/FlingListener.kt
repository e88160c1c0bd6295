package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * A quick vertical fling on the page: down shows the toolbar, up hides it. A fling counts when it is
 * faster than an eighth of the fastest fling and more vertical than horizontal.
 */
class FlingListener(private val maxVelocity: Int) : GestureDetector.SimpleOnGestureListener() {
    var callback: ((Boolean) -> Unit)? = null

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (abs(velocityY) > maxVelocity / 8f && abs(velocityY) > abs(velocityX)) {
            callback?.invoke(velocityY > 0)
        }
        return false
    }
}
