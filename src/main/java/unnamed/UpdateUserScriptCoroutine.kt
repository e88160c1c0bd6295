/*
 * Runs one of two suspendable user-script actions for an activity, chosen by classId: 0 removes
 * the script with the request's id through the controller's repository, and any other value
 * updates the script and reports the outcome in a toast. n makes a fresh instance through p and
 * starts it with s(Unit). label records that the action was started, so a later s call goes
 * straight to handling the result. The private helpers at the end reach the model and start
 * suspend lambdas with startCoroutineUninterceptedOrReturn, passing this object as the
 * continuation, so their result or COROUTINE_SUSPENDED comes straight back to s.
 */
package unnamed

import com.zenveria.app.R
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.io.IOException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class UpdateUserScriptCoroutine(
    val `$this_updateUserScript`: UserScriptsActivity,
    val `$request`: UpdateRequest,
    completion: ee1?,
    val classId: Byte
) :
    z86(2, completion), wq2 {

    /**
     * False until s has started the action; once true, s treats its argument as the action's
     * result.
     */
    var label = false

    override fun n(o: Any?, o1: Any?): Any? {
        val ee = o1 as ee1
        return when (classId) {
            0.toByte() -> (p(ee, o) as UpdateUserScriptCoroutine).s(Unit)
            else -> (p(ee, o) as UpdateUserScriptCoroutine).s(Unit)
        }
    }

    /**
     * Copies the captured activity and request; classId 0 is kept and any other value becomes 1.
     */
    override fun p(ee: ee1?, o: Any?): ee1 {
        val request = `$request`
        val activity = `$this_updateUserScript`
        return when (classId) {
            0.toByte() -> UpdateUserScriptCoroutine(activity, request, ee, 0)
            else -> UpdateUserScriptCoroutine(activity, request, ee, 1)
        }
    }

    override fun s(o: Any?): Any? {
        val activity: UserScriptsActivity = `$this_updateUserScript`
        val request: UpdateRequest = `$request`
        when (classId) {
            0.toByte() -> {
                if (label) {
                    if (label) {
                        ed2.X(o)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ed2.X(o)
                    val controller: UserScriptsController = activity.controller()
                    // Set before the call so that, if the removal suspends, the next s call does
                    // not remove again.
                    label = true
                    val result = (controller.repository as ScriptRepository).perform(request.scriptId, this)
                    // Any result that is not the suspension marker is replaced by Unit, so the
                    // removal's return value is discarded and only suspension ends the call early.
                    if ((if (result !== COROUTINE_SUSPENDED) Unit else result) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                // Starts as o so that, on a resumed call, the passed-in value is treated as the
                // update's Boolean result.
                var result: Any? = o
                val message: String = try {
                    if (label) {
                        if (!label) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ed2.X(result)
                    } else {
                        ed2.X(result)
                        val controller: UserScriptsController = activity.controller()
                        label = true
                        result = controller.update(request, this)
                        if (result === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The cast throws if the update yields anything but a Boolean; only
                    // IOException is turned into the failure text.
                    val updated = result as Boolean
                    val script: UserScript = request.script
                    if (updated) {
                        activity.getString(R.string.userscripts_updated_one, UserScript.displayName(script))
                    } else {
                        activity.getString(R.string.userscripts_up_to_date_one, UserScript.displayName(script))
                    }
                } catch (t: IOException) {
                    activity.getString(R.string.userscripts_update_failed)
                }
                // Reached for the updated, up-to-date and failed outcomes alike.
                activity.showToast(message)
                return Unit
            }
        }
    }
}

/** The user scripts screen's model (TypedHolder kind 5: repository, loader). */
typealias UserScriptsController = TypedHolder

private fun UserScriptsActivity.controller(): UserScriptsController = getModel()

/**
 * Untyped, so s casts it to ScriptRepository before removing.
 */
private val UserScriptsController.repository: Any? get() = primary

private val UpdateRequest.scriptId: String get() = id

/** Deletes the installed script, with the caller's own continuation. */
private fun ScriptRepository.perform(scriptId: String, continuation: ee1): Any? =
    (suspend { removeScript(scriptId) }).startCoroutineUninterceptedOrReturn(continuation)

/** Fetches and saves the newer version: true when one was saved, with the caller's own continuation. */
private fun UserScriptsController.update(request: UpdateRequest, continuation: ee1): Any? =
    (suspend { checkScript(request) }).startCoroutineUninterceptedOrReturn(continuation)
