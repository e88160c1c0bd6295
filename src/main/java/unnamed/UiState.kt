package unnamed

/** What the user scripts screen shows (UserScriptsActivity.state). */
interface UiState

/** The list of installed scripts. */
object ReadyState : UiState

/**
 * The install sheet: a script being fetched (ScriptState.LOADING), why fetching failed (ErrorState),
 * or the fetched or picked script waiting for the user to confirm its installation (ScriptBundleHolder).
 */
class PreparedState(@JvmField val script: PreparedUserScript) : UiState

/**
 * A script's source is open in the editor: a new script (existing is null, content is the
 * template) or an installed one; saving installs the edited source in its place.
 */
class ScriptEditState(@JvmField val existing: UpdateRequest?, @JvmField val content: String) : UiState
