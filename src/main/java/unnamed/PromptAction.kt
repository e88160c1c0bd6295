package unnamed

/** Submitting an archive's password: the archive takes it and the interrupted action runs again. */
class PromptAction(
	private val archive: ViewerRequest,
	private val retry: () -> Unit,
	private val kind: Byte
) : (String) -> Unit {

	override fun invoke(password: String) {
		archive.setPassword(password)
		retry()
	}
}
