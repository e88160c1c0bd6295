package unnamed

import com.zenveria.app.html.HtmlPageFactory

/** Loads the home page (about:home) the factory writes. */
internal class HomePageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)

/** Loads the bookmarks page (about:bookmarks) the factory writes. */
internal class BookmarksPageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)

/** Loads the downloads page the factory writes. */
internal class DownloadsPageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)

/** Loads the history page the factory writes. */
internal class HistoryPageHandler(pageFactory: HtmlPageFactory) : HtmlPageHandler(pageFactory)
