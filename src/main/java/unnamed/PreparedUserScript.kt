package unnamed

/** What the install sheet (UserScriptItem) shows: the script being fetched, why it failed, or the script itself. */
sealed interface PreparedUserScript

/** The script is still being fetched. */
enum class ScriptState : PreparedUserScript { LOADING }

/** Fetching failed; [messageId] is the string that says why. */
class ErrorState(@JvmField val messageId: Int) : PreparedUserScript

/** The fetched script, ready to install; [isUpdate] when a script of its id is installed already. */
class ScriptBundleHolder(@JvmField val bundle: ScriptBundle, @JvmField val isUpdate: Boolean) : PreparedUserScript

/** The sheet's install button: hands the prepared script's bundle to [onInstall] (the activity's confirmInstall). */
class InstallAction(private val onInstall: (Any?) -> Unit, private val result: PreparedUserScript, kind: Byte) : () -> Unit {
    override fun invoke() {
        onInstall((result as ScriptBundleHolder).bundle)
    }
}
