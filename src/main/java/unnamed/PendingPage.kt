package unnamed

/** A page the browser window holds back until the user chooses to open it (in an ephemeral tab). */
data class PendingPage(val url: String)
