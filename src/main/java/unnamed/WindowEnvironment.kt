package unnamed

import com.zenveria.app.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The browser window as its tabs see it (WebTabController.callbacks, MultiDepFactory 5's second
 * slot): it makes each tab's WebChromeClient (the window's factory, the tab's own scope) and hands
 * what a tab asks of the window to the window's presenter.
 */
class WindowEnvironment(@JvmField val delegateFactory: WindowFactory) : TabCallbacks {

    fun create(scope: CoroutineScope): BrowserChromeClient = delegateFactory.get(scope) as BrowserChromeClient

    /** The window's presenter: the activity sets it in onCreate, before any tab exists. */
    private val presenter: AutomationViewModel
        get() = (delegateFactory.activity.get() as BrowserActivity).getPresenter()

    override fun createChromeClient(tab: WebTabController): BrowserChromeClient = create(tab.scope)

    /** A page's new tab opens behind the shown one. */
    override fun openInNewTab(parent: WebTabController, url: String) {
        val presenter = presenter
        presenter.coroutineScope.launch { presenter.openLinkInTab(DispatchTask(url), false) }
    }

    override fun onDownloadStart(tab: WebTabController, request: DownloadRequest2) =
        presenter.activityHost.startDownload(request)

    /** Only the shown tab moves the toolbar, and only while the toolbar hides itself (auto-hide). */
    override fun onToolbarRequest(tab: WebTabController, visible: Boolean) {
        val presenter = presenter
        if (tab !== presenter.currentTab) return
        presenter.coroutineScope.launch {
            val visibility = presenter.resolveToolbarVisibility(visible)
            presenter.stateFlow.update { it.copy(toolbarVisibility = visibility) }
        }
    }

    override fun onPageFocused(tab: WebTabController) {
        val presenter = presenter
        if (tab === presenter.currentTab) presenter.stateFlow.update { it.copy(isSearchBarExpanded = false) }
    }
}
