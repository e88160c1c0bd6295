package unnamed

import android.content.DialogInterface
import android.webkit.HttpAuthHandler
import android.widget.EditText

/** The sign-in button of the HTTP authentication dialog: answers the server with the typed credentials. */
class AuthAction(
    private val username: EditText,
    private val password: EditText,
    private val handler: HttpAuthHandler,
    private val client: BrowserWebViewClient,
    private val kind: Byte,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.proceed(username.text.toString().trim(), password.text.toString())
    }
}
