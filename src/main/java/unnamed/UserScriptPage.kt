package unnamed

/** The installed user scripts that run on the shown page, for the browser menu. */
data class UserScriptPage(val scripts: List<UpdateRequest> = emptyList())
