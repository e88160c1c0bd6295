package unnamed

/**
 * The legal documents LegalDocumentActivity shows, by their index in [ALL] (its "document" extra;
 * a missing or unknown index shows the privacy policy). The browser window's privacy consent links
 * to both (BrowserAction 3 and 4).
 */
enum class LegalDocument {
    PRIVACY_POLICY,
    USER_AGREEMENT;

    companion object {
        @JvmField
        val ALL: List<LegalDocument> = entries
    }
}
