package unnamed

import android.content.Context

/**
 * The user's answer to the privacy consent, in the "privacy_consent" preferences that TelemetryClient,
 * CrashReporter and the privacy settings read: the consent version answered and whether the user
 * agreed. A window asks (TabDialogs.optionsDialog) while the answered version is older than [VERSION].
 */
object PrivacyConsent {
    const val VERSION = 1

    @JvmStatic
    fun pending(context: Context): Boolean = prefs(context).getInt("version", 0) < VERSION

    @JvmStatic
    fun answer(context: Context, agreed: Boolean) {
        prefs(context).edit().putInt("version", VERSION).putBoolean("agreed", agreed).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("privacy_consent", Context.MODE_PRIVATE)
}
