/*
 * Routes a tab by the start-page setting: the two about addresses go to their handlers, and any
 * other value goes to a new DispatchTask for it.
 */
package unnamed

internal class AboutPageRouter(
    private val urlSource: BrowserSettings,
    private val homeHandler: HomePageHandler,
    private val bookmarksHandler: BookmarksPageHandler
) : UrlHandler {
    override suspend fun dispatch(tab: WebTabController) {
        val s = urlSource.startPage.get() as String
        return when (s) {
            "about:home" -> homeHandler
            "about:bookmarks" -> bookmarksHandler
            else -> DispatchTask(s)
        }.dispatch(tab)
    }
}
