package unnamed

import android.graphics.Color
import android.webkit.WebView

/**
 * Kind 18 (a tab's gestureHelper, or the window's viewHelper holding its activity): gives a WebView
 * the window's theme (a dark background while the theme is dark, so no white shows before the page
 * draws). Kind 0 (a tab's toggle callback): a gesture asks for the toolbar to show or hide.
 */
class TabViewHelper : (Boolean) -> Unit {
    private val kind: Int
    private val tab: WebTabController?

    /** The window's activity (its gesture detectors' context), or null. */
    var activity: Any? = null

    var dark: Boolean

    constructor(kind: Int, dark: Boolean) {
        this.kind = kind
        this.tab = null
        this.dark = dark
    }

    constructor(tab: WebTabController, kind: Int) {
        this.kind = kind
        this.tab = tab
        this.dark = false
    }

    fun apply(view: WebView, dark: Boolean) {
        this.dark = dark
        view.setBackgroundColor(if (dark) Color.BLACK else Color.WHITE)
    }

    override fun invoke(visible: Boolean) {
        val tab = requireNotNull(tab)
        tab.callbacks.onToolbarRequest(tab, visible)
    }
}
