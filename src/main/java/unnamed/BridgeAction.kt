package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * What a user script asked of GmApiBridge, done on the main thread. Kind 0: GM_setClipboard (the
 * text goes to the clipboard), 1: GM_openInTab (the tab's window opens the URL), 2:
 * GM_notification (the text shows as a toast).
 */
class BridgeAction(private val bridge: GmApiBridge, private val data: String, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val clipboard = bridge.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, data))
            }
            1 -> bridge.options.openInTab(data)
            2 -> Toast.makeText(bridge.context, data, Toast.LENGTH_SHORT).show()
            else -> throw IllegalArgumentException("No bridge action of kind $kind")
        }
    }
}
