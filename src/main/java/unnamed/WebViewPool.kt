package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * The browser window's page area (its tab pager): the container the tabs' WebViews are put in, one
 * WebView per tab id, only the current tab's visible. viewHelper holds the window's activity;
 * pageListener hears of a long press on a page (tab id, the WebView's hit-test result).
 */
class WebViewPool(val container: FrameLayout, val viewHelper: TabViewHelper) {
    val webViews: MutableMap<Int, WebView> = HashMap()

    var pageListener: Function2<Any?, Any?, Any?>? = null

    /** Shows the child whose id is the tab id and hides the others; -1 hides them all. */
    fun showTab(container: FrameLayout, id: Int) {
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            child.visibility = if (id != -1 && child.id == id) View.VISIBLE else View.GONE
        }
    }
}
