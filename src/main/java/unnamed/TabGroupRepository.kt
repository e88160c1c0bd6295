package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The browser window's maker of its tabs (SessionTabsManager kind 13; TabController.downloadQueue):
 * a new tab gets its own scope (destroying the tab cancels it), the request headers and the WebView
 * settings the browser's settings give now, its web client (TabsFactory) with the responders for the
 * app's own files, and then the tab itself (TabViewFactory). All tabs of a window share the one
 * [viewAttacher] through which the window shows the current tab's WebView.
 */
class TabGroupRepository(
    private val handle: ResourceHandle,
    private val clients: TabsFactory,
    private val tabs: TabViewFactory,
    private val cacheResponder: FileResource,
    private val assetResponder: FileResource,
    private val dispatchers: AppDispatchers,
) {
    val viewAttacher = ViewAttacher()

    suspend fun create(tabId: Int, source: UrlHandler, type: TabType, priority: TabPriority): WebTabController {
        val scope = CoroutineScope(dispatchers.main + SupervisorJob())
        val headers = handle.getHeaders()
        val settings = WebViewConfig().read(handle.state as BrowserSettings)
        val client = clients.create(headers, cacheResponder, assetResponder, scope, settings)
        return tabs.create(tabId, source, viewAttacher, headers, client, type, scope, priority)
    }
}
