package unnamed

import kotlinx.serialization.Serializable

/**
 * The password store's file, passwords.json (ParserConfig): the saved logins, the origins where
 * saving was declined for good (the never list), and whether saving is offered at all. A missing
 * or unreadable file reads as an empty store that offers saving (BackgroundTask 17).
 */
@Serializable
data class SearchResults(
    @JvmField val hits: List<SearchHit> = emptyList(),
    @JvmField val blocked: List<String> = emptyList(),
    @JvmField val offerToSave: Boolean = true,
)
