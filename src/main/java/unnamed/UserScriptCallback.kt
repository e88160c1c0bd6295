package unnamed

/** Kind 1: the tab's answer to its user scripts: a URL they open goes to a new tab of its window. */
class UserScriptCallback(private val tab: WebTabController, private val kind: Int) : BridgeOptions {
    override fun openInTab(url: String) {
        tab.callbacks.openInNewTab(tab, url)
    }
}
