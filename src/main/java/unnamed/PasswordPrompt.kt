package unnamed

/**
 * The password prompt the document viewer shows (DocumentViewerActivity.pendingEntry): [submit] runs
 * with the password the user typed; [incorrectPassword] is true when a password was already rejected.
 */
data class PasswordPrompt(
	@JvmField val submit: (String) -> Unit,
	@JvmField val incorrectPassword: Boolean
)
