package unnamed

/** What the user-script bridge (GmApiBridge) asks of the tab it serves. */
interface BridgeOptions {
    /** GM_openInTab: the page's script opens an http(s) URL in a new tab. */
    fun openInTab(url: String)
}
