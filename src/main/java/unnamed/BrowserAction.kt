package unnamed

import android.content.Intent
import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.legal.LegalDocumentActivity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The browser window's dialog actions (its content, ComposeSwitchLambda 1), by kind: 0 shows the
 * incognito lock screen again (the locked window's dialog); for the privacy consent dialog, 1 agrees,
 * 2 declines (both keep the answer and close the dialog), 3 opens the user agreement and 4 the
 * privacy policy (LegalDocumentActivity).
 */
class BrowserAction(private val activity: BrowserActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> activity.incognitoLockScreen?.show()
            1 -> answerConsent(true)
            2 -> answerConsent(false)
            3 -> openDocument(LegalDocument.USER_AGREEMENT)
            else -> openDocument(LegalDocument.PRIVACY_POLICY)
        }
    }

    private fun answerConsent(agreed: Boolean) {
        PrivacyConsent.answer(activity, agreed)
        @Suppress("UNCHECKED_CAST")
        (activity.lazyTabs.value as MutableStateFlow<Boolean>).value = false
    }

    private fun openDocument(document: LegalDocument) {
        activity.startActivity(Intent(activity, LegalDocumentActivity::class.java).putExtra("document", document.ordinal))
    }
}
