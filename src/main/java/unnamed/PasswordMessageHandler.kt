package unnamed

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import org.json.JSONException
import org.json.JSONObject

/**
 * Kind 4: a bbPasswords message from a page's main frame (the password-form script, SwitchTask):
 * {"type": "form"} when it shows a login form, {"type": "submit", "username", "password"} when one
 * is sent. Frames and pages without an http(s) origin are ignored.
 */
class PasswordMessageHandler(private val bridge: PasswordBridge, private val kind: Int) : WebViewCompat.WebMessageListener {
    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        if (!isMainFrame || (sourceOrigin.scheme != "https" && sourceOrigin.scheme != "http")) {
            return
        }
        val origin = sourceOrigin.toString()
        val data = try {
            JSONObject(message.data ?: return)
        } catch (e: JSONException) {
            return
        }
        bridge.origin = origin
        bridge.replyProxy = replyProxy
        val request = when (data.optString("type")) {
            "form" -> FillRequest(origin)
            "submit" -> {
                val password = data.optString("password")
                if (password.isEmpty()) return
                SaveRequest(origin, data.optString("username"), password)
            }
            else -> return
        }
        bridge.requests.tryEmit(request)
    }
}
