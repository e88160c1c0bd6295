package unnamed

/**
 * One entry of the address bar's suggestion list (the presenter's onSuggestionClick and
 * onSuggestionFilled): a bookmark (LocalBookmark), a history entry, a search engine's suggested
 * query (SearchSuggestion) or the typed text itself (TypedSuggestion).
 */
interface SessionKey
