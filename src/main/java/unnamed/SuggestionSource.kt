package unnamed

/**
 * Where the address bar's search suggestions come from (BrowserSettings.providerSelection):
 * NONE gives ItemCatalog's FallbackProvider, the others pick its five suggestion providers in
 * constructor order (firstProvider .. fifthProvider).
 */
enum class SuggestionSource { NONE, FIRST, SECOND, THIRD, FOURTH, FIFTH }

/** The suggestion source while search suggestions are off (SuggestionSource.NONE): it offers none. */
class FallbackProvider
