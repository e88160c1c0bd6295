package unnamed

import android.app.KeyguardManager
import com.zenveria.app.BrowserApp
import com.zenveria.app.R

/**
 * Returns a WarningMessage for the caller to show, or null when there is nothing to report.
 */
class IncognitoLockCheck(private val services: ServiceHolder, private val kind: Int) : suspend (Boolean) -> Any? {

    // The setting this instance writes, chosen by kind
    private fun setting(): Setting {
        val settings = services.settings as BrowserSettings
        // Any kind other than 0 to 11 writes fullscreenVideo.
        return when (kind) {
            0 -> settings.javaScript
            1 -> settings.thirdPartyCookies
            2 -> settings.incognitoLock
            3 -> settings.desktopMode
            4 -> settings.forceDarkPages
            5 -> settings.doNotTrack
            6 -> settings.globalPrivacyControl
            7 -> settings.adBlocking
            8 -> settings.popupBlocking
            9 -> settings.restoreTabs
            10 -> settings.searchSuggestions
            11 -> settings.clearDataOnExit
            else -> settings.fullscreenVideo
        }
    }

    override suspend fun invoke(enabled: Boolean): Any? {
        when (kind) {
            2 -> {        // Incognito lock
                // Locking needs a secure lock screen on the device
                if (enabled) {
                    val app = services.app as BrowserApp
                    // On a device without a secure lock screen this returns before the write, so
                    // the lock stays off; turning it off is never checked.
                    if (!app.getSystemService(KeyguardManager::class.java).isDeviceSecure)
                        return WarningMessage((services.strings as StringResolver).getString(R.string.incognito_lock_no_screen_lock))
                }
                setting().set(enabled)
            }
            5 -> {
                // Here the value is saved before the warning, so the warning never blocks the
                // change.
                setting().set(enabled)
                if (enabled) return WarningMessage((services.strings as StringResolver).getString(R.string.header_warning))
            }
            6 -> {
                setting().set(enabled)
                if (enabled) return WarningMessage((services.strings as StringResolver).getString(R.string.header_warning))
            }

            else -> {
                setting().set(enabled)
            }
        }
        // Null means the change was saved with no message.
        return null
    }
}
