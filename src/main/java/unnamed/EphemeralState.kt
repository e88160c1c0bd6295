package unnamed

/** A short message at the bottom of the browser window, with an optional action button. */
data class EphemeralState(val message: String, val action: SnackbarAction?)
