package unnamed

import androidx.webkit.JavaScriptReplyProxy
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A tab's end of the password messages (bbPasswords): the page's script (passwordScript) posts
 * them; the origin and reply proxy of the last message are kept, so a login is sent back only to
 * the page that asked (WebTabController.fillCredentials); requests go to the window.
 */
class PasswordBridge(val passwordScript: com.zenveria.app.js.PasswordManagerJs) {
    @Volatile
    var origin: String? = null

    @Volatile
    var replyProxy: JavaScriptReplyProxy? = null

    val requests = MutableSharedFlow<CredentialRequest>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
