/*
 * Writes one Boolean setting, selected by kind, as a suspend callback that returns an optional
 * message for the user. setting() maps kind to a preference, and invoke stores the new value and
 * returns either a Message or null. Kind 2 refuses to turn the lock on when the device has no
 * secure lock screen, leaving the setting unchanged. Kinds 5 and 6 store the value and then return
 * a header warning when it is turned on.
 */
package unnamed

import android.app.KeyguardManager
import android.app.Application
import com.zenveria.app.R

class IncognitoLockCheck(private val services: TouchState, private val kind: Int) : suspend (Boolean) -> Any? {

    // The setting this instance writes, chosen by kind
    private fun setting(): Setting<Boolean> {
        val settings = services.preferences
        // Any kind other than 0 to 11 writes stripTrackingParams.
        return when (kind) {
            0 -> settings.httpsUpgrade
            1 -> settings.fingerprintProtection
            2 -> settings.incognitoLock
            3 -> settings.geolocation
            4 -> settings.thirdPartyCookies
            5 -> settings.doNotTrack
            6 -> settings.maskRequestedWith
            7 -> settings.webRtc
            8 -> settings.clearCacheOnExit
            9 -> settings.clearHistoryOnExit
            10 -> settings.clearCookiesOnExit
            11 -> settings.clearWebStorageOnExit
            else -> settings.stripTrackingParams
        }
    }

    override suspend fun invoke(enabled: Boolean): Any? {
        when (kind) {
            2 -> {        // Incognito lock
                // Locking needs a secure lock screen on the device
                if (enabled) {
                    val app = services.app as Application
                    if (!app.getSystemService(KeyguardManager::class.java)!!.isDeviceSecure)
                        // This returns before the write, so the stored value stays as it was.
                        return Message(services.resources.getString(R.string.incognito_lock_no_screen_lock))
                }
                setting().set(enabled)
            }
            5 -> {
                setting().set(enabled)
                if (enabled) return Message(services.resources.getString(R.string.header_warning))
            }
            6 -> {
                setting().set(enabled)
                if (enabled) return Message(services.resources.getString(R.string.header_warning))
            }

            else -> {
                setting().set(enabled)
            }
        }
        // Null means there is no message; kinds 5 and 6 also reach here when the value is turned
        // off.
        return null
    }
}
