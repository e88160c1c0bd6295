package unnamed

import com.zenveria.app.viewer.DocumentViewerActivity

/** Opens an archive entry again (after a password was given). */
class DeferredAction(
	private val activity: DocumentViewerActivity,
	private val entry: ViewerFile,
	private val kind: Byte
) : () -> Unit {

	override fun invoke() {
		activity.openArchiveEntry(entry)
	}
}
