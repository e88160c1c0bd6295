package unnamed

import android.content.DialogInterface
import android.os.Message

/**
 * A button of the form-resubmission dialog: sends WebView the message that answers it, resend
 * (kind 0) or don't resend (kind 1).
 */
class ResubmitAction(private val message: Message, private val kind: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        message.sendToTarget()
    }
}
