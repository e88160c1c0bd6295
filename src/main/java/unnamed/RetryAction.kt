package unnamed

import com.zenveria.app.viewer.DocumentViewerActivity

/** Runs an archive extraction again (after a password was given). */
class RetryAction(
	private val activity: DocumentViewerActivity,
	private val archive: ViewerRequest,
	private val prefix: String?,
	private val kind: Byte
) : () -> Unit {

	override fun invoke() {
		activity.extractEntry(archive, prefix)
	}
}
