/*
 * Runs one of two suspendable jobs chosen by variant: downloading a user script by URL, or
 * downloading an app update and moving the update screen's state through progress, ready or error.
 * invoke builds a fresh copy through create and runs resume with Unit; later resumptions come
 * through invokeSuspend. Each body saves what it needs in first and sets flag before its single
 * suspending call, so when the call resumes the body skips its setup and treats result as the
 * awaited value. The script body returns a Pair of bytes and MIME type; the update body returns
 * Unit.
 */
package unnamed

import android.util.Log

import com.zenveria.app.R
import com.zenveria.app.update.UpdateActivity
import com.zenveria.app.userscript.manager.UserScriptsActivity

import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Several suspend lambdas sharing one class; [variant] picks the body that runs.
 * [flag] records whether the body has already suspended once. The program builds variant 18 (the
 * update screen's download, UpdateActivity.confirm) and 19 (a user script's download); the other
 * variants are in leftout/.
 */
class CoroutineTask2 : SuspendingLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body in create and resume; only 18 and 19 have one, and any other value throws
     * IllegalArgumentException.
     */
    @JvmField
    val variant: Byte

    /**
     * Variant 19 reads the script URL from here; variant 18 overwrites it with the state flow when
     * it suspends.
     */
    @JvmField
    var second: Any? = null

    /**
     * The captured object: the UpdateActivity for variant 18, or a TypedHolder whose primary gives
     * the client for variant 19.
     */
    @JvmField
    val third: Any?

    @JvmField
    var flag: Boolean = false

    /**
     * Holds the value that must survive suspension: the Request for variant 19, or the state flow
     * for variant 18.
     */
    @JvmField
    var first: Any? = null

    /**
     * Used by variant 18, which needs only the activity.
     */
    constructor(captured: Any?, continuation: ContinuationRef?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        third = captured
    }

    /**
     * Used by variant 19: the URL and the client holder.
     */
    constructor(secondValue: Any?, thirdValue: Any?, continuation: ContinuationRef?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        second = secondValue
        third = thirdValue
    }

    constructor(
        firstValue: Any?,
        secondValue: Any?,
        thirdValue: Any?,
        continuation: ContinuationRef?,
        variant: Byte
    ) : super(2, continuation) {
        this.variant = variant
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Every call runs on a new copy, so first and flag from an earlier run are never reused.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(continuation as ContinuationRef, value) as CoroutineTask2).resume(UnitValue.INSTANCE)
    }

    /**
     * Builds a new instance from the captured fields. Every copy starts with flag false.
     */
    fun create(continuation: ContinuationRef, value: Any?): ContinuationRef {
        val third = this.third
        return when (variant.toInt()) {
            // Only the captured fields are copied; first and flag start empty.
            18 -> CoroutineTask2(third, continuation, 18)
            19 -> CoroutineTask2(second, third, continuation, 19)
            else -> throw IllegalArgumentException("No body for variant $variant")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as ContinuationRef, value) as Continuation<Unit>

    /**
     * A failed Result is handed on as whatever failure returns, a success as its value; resume
     * checks it with ResultChecks.throwOnFailure before using it.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        resume(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    fun resume(result: Any?): Any? {
        when (variant.toInt()) {
            19 -> {
                val reason = ScriptErrorReason.DOWNLOAD_FAILED
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                // flag is read once here, so both setup and await branches below follow the value
                // it had on entry.
                val resumed = flag
                val request: Request
                if (resumed) {
                    request = first as Request
                } else {
                    ResultChecks.throwOnFailure(result)
                    request = try {
                        val builder = RequestBuilder()
                        // A malformed URL makes the builder throw IllegalArgumentException,
                        // reported as DOWNLOAD_FAILED with that cause.
                        builder.url(second as String)
                        HttpRequest(builder)
                    } catch (e: IllegalArgumentException) {
                        throw ScriptException(reason, e)
                    }
                }
                try {
                    val client: Any?
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        client = result
                    } else {
                        val deferredClient = (third as TypedHolder).primary as Releasable
                        // Request and flag are stored before the call, so that a suspended call
                        // resumes into the await branch with the same request.
                        first = request
                        flag = true
                        client = deferredClient.baseClient(this)
                        if (client === suspended) {
                            return suspended
                        }
                    }
                    // execute() blocks the calling thread until the response headers arrive.
                    val response = (client as OkHttpClient).newCall(request).execute()
                    // Reads at most 10 MiB of the body together with its content type.
                    val payload = try {
                        if (!response.isSuccessful) {
                            throw ScriptException(reason)
                        }
                        val body = response.body
                        // An unknown length is reported as -1 and passes this check; the buffer
                        // check below catches such bodies. A declared 10485760 passes, 10485761
                        // fails.
                        if (body.contentLength() > 10485760L) {
                            throw ScriptException(reason)
                        }
                        val source = body.source()
                        val bytes = try {
                            // Asks the source to buffer one byte past the limit; true means the
                            // body is over 10 MiB, so an exactly 10485760-byte body is still read.
                            if (source.request(10485761L)) {
                                throw ScriptException(reason)
                            }
                            source.readByteArray()
                        } catch (e: Throwable) {
                            nb1.B(source, e)
                            throw e
                        }
                        source.close()
                        val contentType = body.contentType()
                        // Parameters are dropped: "text/javascript; charset=utf-8" becomes
                        // "text/javascript".
                        val mimeType = if (contentType != null) {
                            "${contentType.type}/${contentType.subtype}"
                        } else {
                            "application/octet-stream"
                        }
                        Pair(bytes, mimeType)
                    } catch (e: Throwable) {
                        nb1.B(response, e)
                        throw e
                    }
                    response.close()
                    return payload
                } catch (e: ScriptException) {
                    // Already a script error; passed on unwrapped.
                    throw e
                } catch (e: IOException) {
                    // Network failures become DOWNLOAD_FAILED with the IOException as cause.
                    throw ScriptException(reason, e)
                }
            }
            18 -> {
                val activity = third as UpdateActivity
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = flag
                val stateFlow: MutableStateFlow<Any?>
                if (resumed) {
                    stateFlow = first as MutableStateFlow<Any?>
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Progress restarts at 0 before any download work begins.
                    activity.updateState.value = UpdateStateNone(0.0f)
                    stateFlow = activity.updateState
                }
                val newState: Any = try {
                    val file: Any?
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        file = result
                    } else {
                        val updater = activity.appUpdater
                        val update = activity.update
                        // Each progress report, possibly null, replaces the state.
                        val listener: (Float?) -> Unit = { activity.updateState.value = UpdateStateNone(it) }
                        first = stateFlow
                        second = stateFlow
                        flag = true
                        // updater and update must be set; a null throws NullPointerException,
                        // which the catches below do not handle. The download runs on
                        // Dispatchers.IO.
                        file = (suspend { withContext(Dispatchers.IO, UpdateDownloadTask(updater!!, update!!, listener)) }).startCoroutineUninterceptedOrReturn(this)
                        if (file === suspended) {
                            return suspended
                        }
                    }
                    UpdateStateReady(file as File)
                } catch (e: ApkVerificationException) {
                    // A failed APK check maps to the verify message; other IOExceptions map to the
                    // download message with the exception text.
                    UpdateStateError(R.string.update_verify_failed, e.message)
                } catch (e: IOException) {
                    UpdateStateError(R.string.update_download_failed, e.toString())
                }
                // The stored flow is the activity's updateState, so this publishes the outcome
                // there.
                stateFlow.value = newState
                val value = activity.updateState.value
                // Installation starts only when the state read back is ready; an error state just
                // stays published.
                if (value is UpdateStateReady) {
                    activity.installApk(value.file)
                }
                return UnitValue.INSTANCE
            }
            else -> throw IllegalArgumentException("No body for variant $variant")
        }
    }
}

/** The shared client awaited with the caller's own continuation (a state machine written out). */
private fun Releasable.baseClient(continuation: Continuation<Any?>): Any? =
    (suspend { baseClient() }).startCoroutineUninterceptedOrReturn(continuation)
