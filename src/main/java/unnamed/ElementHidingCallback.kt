package unnamed

/** Kind 0: whether ad blocking is off for a page (its site is on the allow list). */
class ElementHidingCallback(private val client: BrowserWebViewClient, private val kind: Int) : (String) -> Boolean {
    override fun invoke(url: String): Boolean = client.exemptions.isExempt(url)
}
