package unnamed

import android.content.DialogInterface
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.widget.CheckBox

/**
 * A button of the certificate warning: proceed (kind 0) or cancel (kind 1). With "don't ask again"
 * ticked, the answer is remembered for the host, so later errors there get it without a dialog.
 */
class SslAction(
    private val dontAskAgain: CheckBox,
    private val client: BrowserWebViewClient,
    private val error: SslError,
    private val handler: SslErrorHandler,
    private val kind: Byte,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val proceed = kind.toInt() == 0
        if (dontAskAgain.isChecked) {
            val host = error.url?.let { Uri.parse(it).host }
            if (host != null) {
                client.hostPolicies.policies[host] = if (proceed) SslPolicy.PROCEED else SslPolicy.CANCEL
            }
        }
        if (proceed) handler.proceed() else handler.cancel()
    }
}
