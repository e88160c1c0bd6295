package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenveria.app.userscript.manager.UserScriptsActivity
import kotlinx.coroutines.launch

/**
 * The script list's switch (kind 10): a script is turned on or off, which the repository stores
 * (ScriptMeta.enabled); pages loaded from then on follow it.
 */
class ControlCallback(private val activity: UserScriptsActivity, private val kind: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(script: Any?, enabled: Any?) {
        when (kind.toInt()) {
            10 -> {
                val repository = activity.getModel().primary as ScriptRepository
                val id = (script as UpdateRequest).id
                activity.lifecycleScope.launch {
                    repository.updateScript(id) { it.copy(enabled = enabled as Boolean) }
                }
            }
            else -> throw IllegalArgumentException("No script callback of kind $kind")
        }
    }
}

/**
 * A script row's actions: kind 0 opens the script's source in the editor, kind 1 deletes the
 * script.
 */
class ControlCallback2(private val activity: UserScriptsActivity, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(script: Any?) {
        val request = script as UpdateRequest
        when (kind.toInt()) {
            0 -> activity.state.value = ScriptEditState(request, request.source)
            1 -> {
                val repository = activity.getModel().primary as ScriptRepository
                activity.lifecycleScope.launch { repository.removeScript(request.id) }
            }
            else -> throw IllegalArgumentException("No script callback of kind $kind")
        }
    }
}

/**
 * The editor's save (kind 21): the edited source is installed in place of the script it was opened
 * from (TypedHolder.installScript), and the list comes back; an unusable source is reported and the
 * editor stays.
 */
class ControlCallback3(
    private val activity: UserScriptsActivity,
    private val edit: ScriptEditState,
    private val kind: Byte,
) : (Any?) -> Unit {
    override fun invoke(content: Any?) {
        if (kind.toInt() != 21) {
            throw IllegalArgumentException("No script callback of kind $kind")
        }
        activity.lifecycleScope.launch {
            try {
                val saved = activity.getModel().installScript(content as String, edit.existing)
                activity.showToast(activity.getString(com.zenveria.app.R.string.userscripts_installed, ScriptLabels.displayName(saved.metadata)))
                activity.state.value = ReadyState
            } catch (e: ScriptException) {
                activity.showToast(activity.getString(com.zenveria.app.R.string.userscripts_not_a_script))
            } catch (e: java.io.IOException) {
                activity.showToast(e.message ?: e.toString())
            }
        }
    }
}
