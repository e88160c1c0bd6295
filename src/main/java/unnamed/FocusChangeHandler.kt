package unnamed

import android.view.View

/** Kind 3: the page took the focus, so the tab's window stops editing the address. */
class FocusChangeHandler(private val tab: WebTabController, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            tab.callbacks.onPageFocused(tab)
        }
    }
}
