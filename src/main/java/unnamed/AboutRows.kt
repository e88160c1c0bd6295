package unnamed

import android.content.Intent
import com.zenveria.app.R
import com.zenveria.app.legal.LegalDocumentActivity
import kotlin.coroutines.Continuation

/**
 * The settings root's summaries (SettingsScreenContent 0): kind 0 the About row's, where updates
 * come from (the store, or the app's own check: UpdateChecker), any other the FAQ row's.
 */
class ProviderAction(
    private val section: RootSettings,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = section.resources.getString(
        when {
            kind.toInt() != 0 -> R.string.faq_summary
            section.config.fromStore -> R.string.about_installed_store
            else -> R.string.about_installed_direct
        }
    )
}

/**
 * The About section's rows (SettingsScreenContent 19): 1 the app's version; 2 opens the user
 * agreement and 3 the privacy policy (LegalDocumentActivity); 4, 5, 6 and 0 what the based-on,
 * Android Open Source Project, Readability and filter lists rows credit.
 */
class AboutLambda(
    private val section: UpdateChecker,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = section.resources
        return when (kind.toInt()) {
            1 -> {
                val app = section.app
                app.packageManager.getPackageInfo(app.packageName, 0).versionName
            }
            2 -> openDocument(LegalDocument.USER_AGREEMENT)
            3 -> openDocument(LegalDocument.PRIVACY_POLICY)
            4 -> strings.getString(R.string.about_based_on_summary)
            5 -> strings.getString(R.string.about_open_source_summary)
            6 -> strings.getString(R.string.about_readability_summary)
            else -> strings.getString(R.string.about_filter_lists_summary)
        }
    }

    /** Shows [document] in LegalDocumentActivity, started from the app (hence a new task). */
    private fun openDocument(document: LegalDocument): Any? {
        val app = section.app
        app.startActivity(
            Intent(app, LegalDocumentActivity::class.java)
                .putExtra("document", document.ordinal)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return Unit
    }
}
