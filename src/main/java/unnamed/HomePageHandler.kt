package unnamed

import com.zenveria.app.html.HtmlPageFactory

/** Loads the home page (about:home) the factory writes. */
internal class HomePageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)

/** Loads the bookmarks page (about:bookmarks) the factory writes. */
internal class BookmarksPageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)
