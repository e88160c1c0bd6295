package unnamed

/** The text typed in the address bar, offered as the first suggestion; picked, it is submitted. */
data class TypedSuggestion(val text: String) : SessionKey
