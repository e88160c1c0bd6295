package unnamed

/** A short text a settings row hands back for the screen to show once its work is done. */
data class Message(val text: String)
