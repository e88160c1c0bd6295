package unnamed

/** A query suggested by the chosen search engine's suggestion provider; picked, it is searched. */
data class SearchSuggestion(val query: String) : SessionKey
