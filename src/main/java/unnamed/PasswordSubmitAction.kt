package unnamed

import android.net.Uri
import com.zenveria.app.viewer.DocumentViewerActivity

/** Loads a protected document again with the password the user typed. */
class PasswordSubmitAction(
	private val activity: DocumentViewerActivity,
	private val uri: Uri?,
	private val name: String?,
	private val kind: Byte
) : (String) -> Unit {

	override fun invoke(password: String) {
		activity.loadDocument(uri, name, password)
	}
}
