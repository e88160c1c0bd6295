package unnamed

/** What the user scripts screen shows (UserScriptsActivity.state). */
interface UiState

/** The list of installed scripts. */
object ReadyState : UiState

/** A script is being fetched or read to be installed. */
object ImportState : UiState

/** A fetched or picked script waits for the user to confirm its installation. */
class PreparedState(@JvmField val script: ScriptBundle) : UiState

/**
 * A script's source is open in the editor: a new script (existing is null, content is the
 * template) or an installed one; saving installs the edited source in its place.
 */
class ScriptEditState(@JvmField val existing: UpdateRequest?, @JvmField val content: String) : UiState
