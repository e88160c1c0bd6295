package unnamed

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/** Dismissing the certificate warning without an answer cancels the load. */
class DialogInterfaceOnCancelListener(private val handler: SslErrorHandler, private val kind: Byte) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        handler.cancel()
    }
}
