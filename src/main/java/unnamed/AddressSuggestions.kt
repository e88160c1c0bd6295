@file:JvmName("AddressSuggestions")

package unnamed

import kotlinx.coroutines.withContext

/** How many bookmarks, and how many visited pages, the address bar offers at most. */
private const val LIMIT = 5

/**
 * The address bar's suggestions for the typed [text] (the window's SuggestionsModel, which
 * SharedComposables.browserScreen gets): the text itself, the bookmarks and then the visited pages
 * whose address or title holds it (a bookmarked page is not offered twice), then the queries of the
 * chosen search suggestion source (ItemCatalog.selectProvider), which an incognito window never asks.
 * Picked, each goes to the presenter's onSuggestionClick.
 */
suspend fun SuggestionsModel.suggest(text: String): List<SessionKey> {
    val query = text.trim()
    if (query.isEmpty()) return emptyList()
    // The typed text is matched literally: its % and _ are not LIKE's wildcards.
    val pattern = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
    val marked = withContext(bookmarks.dispatcher) { bookmarks.search(pattern, LIMIT) }
    val visited = withContext(history.dispatcher) { history.search(pattern, LIMIT) }
        .filter { visit -> marked.none { it.url == visit.url } }
    val web = if (incognito) null else (catalog.selectProvider() as? SuggestionFetcher)?.suggestions(query)
    return listOf(TypedSuggestion(query)) + marked + visited + web.orEmpty().filter { it.query != query }
}
