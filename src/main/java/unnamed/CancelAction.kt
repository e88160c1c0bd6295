package unnamed

import android.content.DialogInterface
import android.webkit.HttpAuthHandler

/** The cancel button of the HTTP authentication dialog: the page loads without credentials. */
class CancelAction(private val handler: HttpAuthHandler, private val kind: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.cancel()
    }
}
