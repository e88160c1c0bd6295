package unnamed

/** Kind 23: the tab's WebChromeClient, made by its window on first use. */
class ChromeClientFactory(private val tab: WebTabController, private val kind: Int) : () -> Any {
    override fun invoke(): Any = tab.callbacks.createChromeClient(tab)
}
