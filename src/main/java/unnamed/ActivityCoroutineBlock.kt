package unnamed

import androidx.activity.OnBackPressedCallback
import com.zenveria.app.browser.BrowserActivity
import kotlinx.coroutines.launch

/**
 * Window callbacks, by kind. Kind 17 is the browser window's back key (BrowserActivity adds it to
 * its OnBackPressedDispatcher, always enabled): the presenter decides what back does, in its order
 * (the custom view, a dialog, the bookmarks panel, the page's history, then the tab or the task).
 */
class ActivityCoroutineBlock(
    private val activity: BrowserActivity,
    private val kind: Byte,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (kind.toInt()) {
            17 -> {
                val presenter = activity.getPresenter()
                presenter.coroutineScope.launch { presenter.onBackPressed() }
            }
            else -> throw AssertionError(kind)
        }
    }
}
