package unnamed

/** What the user scripts screen shows (UserScriptsActivity.state). */
interface UiState

/** The list of installed scripts. */
object ReadyState : UiState

/** A script is being fetched or read to be installed. */
object ImportState : UiState
