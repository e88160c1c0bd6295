@file:JvmName("AddressSuggestions")

package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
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

/**
 * The suggestions of each text the presenter holds as the address field's query (its searchQuery):
 * ScreenContent 3's list. The list of the text before goes at once: it is not this text's.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun SuggestionsModel.suggestions(presenter: AutomationViewModel): Flow<List<SessionKey>> =
    presenter.stateFlow.map { it.searchQuery ?: "" }.distinctUntilChanged().transformLatest { text ->
        emit(emptyList())
        emit(suggest(text))
    }

/** A suggestion's first line (ScreenContent 3): a page's title, a query, the typed text. */
fun title(suggestion: SessionKey): String = when (suggestion) {
    is LocalBookmark -> suggestion.title
    is TimedMessage -> suggestion.title ?: ""
    is SearchSuggestion -> suggestion.query
    is TypedSuggestion -> suggestion.text
    else -> ""
}

/** A suggestion's second line (ScreenContent 3): a page's address; queries and typed text have none. */
fun address(suggestion: SessionKey): String = when (suggestion) {
    is LocalBookmark -> suggestion.url
    is TimedMessage -> suggestion.url
    else -> ""
}
