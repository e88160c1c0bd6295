package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * The address bar's suggestions of the browser window: the bookmarks, the visited pages, the site
 * keywords, the search engine catalog (its suggestion provider), the app scope and dispatchers, and
 * whether the window is incognito. BrowserActivity makes it from the app's singletons.
 */
public final class SuggestionsModel {
    public final BookmarkDatabase bookmarks;
    public final EventSink history;
    public final QueryStateHolder keywords;
    public final ItemCatalog catalog;
    public final CoroutineScope scope;
    public final AppDispatchers dispatchers;
    public final boolean incognito;

    public SuggestionsModel(BookmarkDatabase bookmarks, EventSink history, QueryStateHolder keywords,
            ItemCatalog catalog, CoroutineScope scope, AppDispatchers dispatchers, boolean incognito) {
        this.bookmarks = bookmarks;
        this.history = history;
        this.keywords = keywords;
        this.catalog = catalog;
        this.scope = scope;
        this.dispatchers = dispatchers;
        this.incognito = incognito;
    }
}
