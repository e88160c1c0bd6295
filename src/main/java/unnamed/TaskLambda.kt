package unnamed

import androidx.compose.runtime.ProduceStateScope
import com.zenveria.app.R
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The user-script screen's work. Kind 18 (UserScriptsActivity.installScript): the script at a URL
 * is fetched with its @require and @resource files and waits for confirmation in the install sheet
 * (PreparedState of a ScriptBundleHolder, which says whether it replaces an installed script); a
 * failure is said there (ErrorState). Kind 19: the installed scripts, as the repository keeps them (a flow of lists). Kind 20
 * (UserScriptsActivity.updateAll): every script is checked for a newer version, and how many were
 * updated is shown.
 */
class TaskLambda private constructor(
    private val target: Any,
    private val url: String?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {

    constructor(activity: UserScriptsActivity, url: String, completion: Continuation<*>?, kind: Byte) : this(activity, url, kind)

    constructor(model: TypedHolder, completion: Continuation<*>?, kind: Byte) : this(model, null as String?, kind)

    constructor(activity: UserScriptsActivity, completion: Continuation<*>?, kind: Byte) : this(activity, null as String?, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        18 -> {
            val activity = target as UserScriptsActivity
            val model = activity.getModel()
            activity.state.value = PreparedState(
                try {
                    val bundle = (model.secondary as TypedHolder).fetchScripts(url!!)
                    val installed = (model.primary as ScriptRepository).loadScripts().any { it.id == scriptIdOf(bundle.metadata) }
                    ScriptBundleHolder(bundle, installed)
                } catch (e: ScriptException) {
                    ErrorState(if (e.kind == ScriptException.Kind.NOT_A_USER_SCRIPT) R.string.userscripts_not_a_script else R.string.userscripts_download_failed)
                } catch (e: IOException) {
                    ErrorState(R.string.userscripts_download_failed)
                },
            )
            Unit
        }
        19 -> ((target as TypedHolder).primary as ScriptRepository).refreshScripts()
        20 -> {
            val activity = target as UserScriptsActivity
            val updated = activity.getModel().countMatches()
            activity.showToast(
                if (updated == null) activity.getString(R.string.userscripts_update_failed)
                else activity.resources.getQuantityString(R.plurals.userscripts_updated, updated, updated),
            )
            Unit
        }
        else -> throw IllegalArgumentException("No user-script task of kind $kind")
    }
}

/**
 * A state producer (Compose produceState) made from a task. Kind 6: the task gives a flow, and
 * the state follows its values.
 */
class CallbackWrapper(private val task: suspend (CoroutineScope) -> Any?, private val kind: Byte) :
    suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        when (kind.toInt()) {
            6 -> (task(scope) as Flow<*>).collect { scope.value = it }
            else -> throw IllegalArgumentException("No state producer of kind $kind")
        }
    }
}
