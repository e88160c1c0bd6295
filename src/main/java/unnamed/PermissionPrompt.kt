/*
 * Turns the requested resource ids into readable names and shows them in a dialog; whichever way
 * the user answers, the result goes to the decision callback.
 */
package unnamed

import android.app.AlertDialog
import com.zenveria.app.R

/** Asks the user whether [host] may use the requested resources (camera, microphone, ...). */
class PermissionPrompt(
	private val resources: Array<String>,
	private val client: BrowserChromeClient,
	private val host: String,
	private val decision: (Boolean) -> Unit,
	private val kind: Byte
) : Runnable {

	override fun run() {
		val activity = client.activity
		// Camera and microphone get translated names; any other id shows only the text after its
		// last dot, so "android.webkit.resource.PROTECTED_MEDIA_ID" shows as "PROTECTED_MEDIA_ID".
		val names = resources.map {
			when (it) {
				"android.webkit.resource.VIDEO_CAPTURE" -> activity.getString(R.string.permission_camera)
				"android.webkit.resource.AUDIO_CAPTURE" -> activity.getString(R.string.permission_microphone)
				else -> it.substringAfterLast('.')
			}
		}
		// Cancelling counts as refusal, so closing the dialog with back still answers the page's
		// request.
		AlertDialog.Builder(activity)
			.setTitle(host)
			.setMessage(activity.getString(R.string.permission_request_message, names.joinToString(", ")))
			.setPositiveButton(R.string.permission_allow) { _, _ -> decision(true) }
			.setNegativeButton(R.string.permission_deny) { _, _ -> decision(false) }
			.setOnCancelListener { decision(false) }
			.show()
	}
}
