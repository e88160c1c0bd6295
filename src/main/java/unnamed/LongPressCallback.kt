package unnamed

import android.view.HapticFeedbackConstants
import android.webkit.WebView

/**
 * Kind 8: a long press on a page. What lies under the finger (the WebView's hit-test result: a link,
 * an image, ...) goes to onLongPress; a press on nothing in particular is left to the page.
 */
class LongPressCallback(
    private val view: WebView,
    private val helper: TabViewHelper,
    private val onLongPress: (Any?) -> Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val result = view.hitTestResult
        if (result.type == WebView.HitTestResult.UNKNOWN_TYPE || result.type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onLongPress(result)
    }
}
