@file:JvmName("AddressSuggestions")

package unnamed

import kotlinx.coroutines.withContext

/** How many bookmarks, and how many visited pages, are read at most (ListMerger takes at most five). */
private const val LIMIT = 5

/**
 * The address bar's suggestions for the typed [text] (the window's SuggestionsModel, which
 * SharedComposables.browserScreen gets), merged by ListMerger: the text itself, then at most five of
 * the bookmarks, the visited pages whose address or title holds it (a bookmarked page is not offered
 * twice) and the queries of the chosen search suggestion source (ItemCatalog.selectProvider), which
 * an incognito window never asks. Picked, each goes to the presenter's onSuggestionClick.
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
    var merged = emptyList<Any?>()
    ListMerger().merge({ merged = it }, arrayOf(marked, visited, web.orEmpty().filter { it.query != query }, listOf(TypedSuggestion(query))))
    @Suppress("UNCHECKED_CAST")
    return merged as List<SessionKey>
}
