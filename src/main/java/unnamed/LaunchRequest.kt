package unnamed

/**
 * What an incoming intent asks the browser window to do (SecureEditorHelper.parseIntent; the
 * presenter gets it as an IntentEvent).
 */
sealed interface LaunchRequest

/** Open this URL (ACTION_VIEW, or any intent with a data string). */
data class OpenUrlRequest(val url: String) : LaunchRequest

/** Search the web for this query (ACTION_WEB_SEARCH). */
data class SearchRequest(val query: String) : LaunchRequest

/** A panic trigger (info.guardianproject.panic.action.TRIGGER): clear the browsing data. */
data object PanicRequest : LaunchRequest
