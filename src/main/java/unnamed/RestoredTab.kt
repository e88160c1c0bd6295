package unnamed

import android.os.Bundle

/**
 * A tab brought back from the saved session: its WebView state, what it loads when it is first
 * shown (initializer), its title, id, group (reference) and workspace.
 */
class RestoredTab(
    val savedState: Bundle,
    val initializer: UrlHandler,
    val title: String,
    val id: Int,
    val reference: TabGroup?,
    val workspace: String?,
) : UrlHandler {
    /** The URL the tab showed when it was saved. */
    val url: String? get() = savedState.getString("URL_KEY")

    override suspend fun dispatch(tab: WebTabController) {
        initializer.dispatch(tab)
    }
}
