package unnamed

import android.webkit.WebView

/**
 * A long press on a link or image in a tab's page (the tab pager's page listener): the tab's id and
 * what lies under the finger.
 */
data class PageLongPress(val tabId: Int, val result: WebView.HitTestResult) : MediaEvent
