package unnamed

/** What a tab asks of its browser window: the window (its presenter) answers these. */
interface TabCallbacks {
    /** The tab's WebChromeClient, with the window's activity, permissions and custom view area. */
    fun createChromeClient(tab: WebTabController): BrowserChromeClient

    /** A page asks for a link to open in a new tab (a user script's GM_openInTab). */
    fun openInNewTab(parent: WebTabController, url: String)

    /** A page starts a download. */
    fun onDownloadStart(tab: WebTabController, request: DownloadRequest2)

    /** A fling on the page asks for the toolbar to show (true) or hide (false). */
    fun onToolbarRequest(tab: WebTabController, visible: Boolean)

    /** The page took the focus (the address bar gives up editing). */
    fun onPageFocused(tab: WebTabController)
}
