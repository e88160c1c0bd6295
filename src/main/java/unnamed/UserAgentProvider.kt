/*
 * Chooses the browser user agent from the stored mode: the WebView default for this device, one of
 * two fixed desktop or mobile strings, or a custom stored value.
 */
package unnamed

import android.app.Application
import android.webkit.WebSettings

class UserAgentProvider(
    private val settings: BrowserSettings,
    private val application: Application,
) {
    suspend fun resolveUserAgent(): String {
        return when (this.settings.userAgentMode.awaitState()) {
            UserAgentMode.DEVICE ->
                WebSettings.getDefaultUserAgent(this.application)
            UserAgentMode.MAC ->
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36"
            UserAgentMode.ANDROID ->
                "Mozilla/5.0 (Linux; Android 10; Pixel Build/QP1A.190711.019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Mobile Safari/537.36"
            // The custom string is read from settings, and an empty value gives an empty user
            // agent.
            UserAgentMode.CUSTOM -> {
                val custom = this.settings.customUserAgent.fetchData()
                if (custom.length > 0) custom else ""
            }
        }
    }
}
