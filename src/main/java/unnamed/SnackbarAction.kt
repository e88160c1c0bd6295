package unnamed

/** The button of a browser message: its label and what a tap on it runs. */
class SnackbarAction(val label: String, val block: suspend () -> Unit)
