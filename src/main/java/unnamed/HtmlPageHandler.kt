/*
 * Handles a URL by loading the string that pageFactory builds into the given tab.
 */
package unnamed

import com.zenveria.app.html.HtmlPageFactory

internal abstract class HtmlPageHandler(
    val pageFactory: HtmlPageFactory,
) : UrlHandler {
    override suspend fun dispatch(tab: WebTabController) {
        val html = pageFactory.createPage() as String
        tab.loadUrl(html)
    }
}
