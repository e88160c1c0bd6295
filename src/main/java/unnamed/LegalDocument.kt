package unnamed

import com.zenveria.app.R

/**
 * The legal documents LegalDocumentActivity shows, by their index in [ALL] (its "document" extra;
 * a missing or unknown index shows the privacy policy). The browser window's privacy consent links
 * to both (BrowserAction 3 and 4).
 */
enum class LegalDocument(override val text: Int) : LegalDocumentState {
    PRIVACY_POLICY(R.string.privacy_policy_text),
    USER_AGREEMENT(R.string.user_agreement_text);

    companion object {
        @JvmField
        val ALL: List<LegalDocument> = entries
    }
}
