/*
 * Runs one of two suspending jobs, chosen by the constructor used. Mode 0 copies a viewed file to
 * downloads, formats a saved message from the returned value or a failure message on IOException,
 * and shows it as a short toast. Mode 1 runs a request through the executor and stores the
 * response string, or a JSON error string, in the executor's results map under the request code,
 * then removes that code from its pending set. In both modes, the values needed after the
 * suspending call are stored in fields and started is set before the call. A resume re-enters
 * invokeSuspend and reads those fields back. Most fields mean different things in each mode.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS") // SuspendLambda, CoroutineSingletons and Result.value are internal: this is a compiled suspend lambda
package unnamed

import android.content.Context
import android.widget.Toast
import com.zenveria.app.R
import com.zenveria.app.viewer.DocumentViewerActivity
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The names the compiled lambda gives kotlin.coroutines' types.
private typealias SuspendLambda2 = kotlin.coroutines.jvm.internal.SuspendLambda
/**
 * The two-argument function form lets invoke take the scope and the completion.
 */
private typealias SuspendFunction2 = Function2<Any?, Any?, Any?>
private typealias CoroutineContinuation = Continuation<Any?>
private typealias CoroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons

// Mode 1 is a user script's GM_xmlhttpRequest (GmApiBridge's RequestTask(executor, id, details, url, userAgent)).
private typealias RequestBridge = WebRequestExecutor
private typealias BridgeRequest = RequestDetails
private typealias RequestOptions = okhttp3.HttpUrl
private typealias JsonNode = kotlinx.serialization.json.JsonElement
private typealias JsonObjectNode = kotlinx.serialization.json.JsonObject
/**
 * Short names for the executor's results map and its pending collection, as used in mode 1.
 */
private val WebRequestExecutor.results get() = responses
private val WebRequestExecutor.pending get() = activeRequests
/**
 * Adapts the suspending execute to continuation-passing form: it returns either the suspension
 * marker or the response value directly.
 */
private fun WebRequestExecutor.execute(request: RequestDetails, url: okhttp3.HttpUrl, userAgent: String, continuation: CoroutineContinuation): Any? =
    (suspend { execute(request, url, userAgent) }).startCoroutineUninterceptedOrReturn(continuation)
/**
 * Wraps a string as a JSON primitive for the error objects built in mode 1.
 */
private object JsonFactory {
    fun primitive(value: String) = kotlinx.serialization.json.JsonPrimitive(value)
}

/**
 * Mode 0 saves a viewed document and shows a toast; mode 1 runs a bridge request
 * and stores its response, or a JSON error, under the request code.
 */
class DocumentSaveLambda : SuspendLambda2, SuspendFunction2 {

    /** Set once the suspending call has been issued. */
    @JvmField
    var started = false

    /**
     * In mode 0 this holds the one-element format-argument array; in mode 1 it holds the results
     * map to write into after resuming.
     */
    @JvmField
    var pendingContainer: Serializable? = null

    /**
     * In mode 0 this holds the same array, used as args; in mode 1 it holds the Int key under
     * which the response is stored.
     */
    @JvmField
    var pendingKey: Serializable? = null

    /**
     * Selects the branch in create and invokeSuspend; it is fixed by the constructor and copied by
     * create.
     */
    @JvmField
    val mode: Byte

    /**
     * In mode 0 this holds the DocumentViewerActivity; in mode 1 it holds the request details.
     */
    @JvmField
    val activity: Any?

    @JvmField
    val file: Any?

    @JvmField
    val fileName: String

    /**
     * In mode 1 this holds the executor; in mode 0 it is set to the activity before suspending, so
     * the resume can use it as the Context.
     */
    @JvmField
    var owner: Any? = null

    /**
     * In mode 1 this holds the request code; in mode 0 it holds the message string resource,
     * stored for the resume.
     */
    @JvmField
    var code = 0

    /**
     * Mode 1 reuses the shared fields: the bridge goes to owner, the request to activity, the
     * options to file, and fileName is passed to execute as its user-agent argument.
     */
    constructor(
        bridge: RequestBridge,
        code: Int,
        request: BridgeRequest,
        options: RequestOptions,
        fileName: String,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        mode = 1
        owner = bridge
        this.code = code
        activity = request
        file = options
        this.fileName = fileName
    }

    constructor(
        activity: DocumentViewerActivity,
        file: File,
        fileName: String,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        mode = 0
        this.activity = activity
        this.file = file
        this.fileName = fileName
    }

    /**
     * Creates a fresh instance and runs it immediately with a unit value.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as TaskScope?
        val completion = o1 as CoroutineContinuation?
        return (create(completion, scope) as DocumentSaveLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Swaps the argument order of the library's create into this class's (completion, value) form.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as CoroutineContinuation, value)

    /**
     * Rebuilds an instance with the same mode and inputs and started false; value is not used.
     */
    fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        return when (mode.toInt()) {
            0 -> DocumentSaveLambda(activity as DocumentViewerActivity, file as File, fileName, completion)
            else -> DocumentSaveLambda(
                owner as RequestBridge,
                code,
                activity as BridgeRequest,
                file as RequestOptions,
                fileName,
                completion,
            )
        }
    }

    /**
     * Passes on the raw result value, success or failure box, so the throwOnFailure calls below
     * can rethrow a failure.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    @Suppress("UNCHECKED_CAST")
    @JvmName("invokeSuspendValue")
    fun invokeSuspend(o: Any?): Any? {
        val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
        val unit: Any = UnitValue.INSTANCE
        when (mode.toInt()) {
            0 -> {
                val activity = this.activity as DocumentViewerActivity
                val resumed = started
                val message: String = try {
                    val args: Array<Any?>
                    val context: Context
                    val formatArgs: Array<Any?>
                    val messageRes: Int
                    val saved: Any?
                    if (resumed) {
                        messageRes = code
                        args = pendingKey as Array<Any?>
                        context = owner as DocumentViewerActivity
                        formatArgs = pendingContainer as Array<Any?>
                        ResultChecks.throwOnFailure(o)
                        saved = o
                    } else {
                        ResultChecks.throwOnFailure(o)
                        // One array serves as both args and formatArgs. Writing args[0] therefore
                        // fills the format argument: if copyToDownloads returns X, the message is
                        // getString(viewer_saved, X).
                        val array = arrayOfNulls<Any>(1)
                        val documentSaver = activity.documentSaver
                        val file = this.file as File
                        val displayName = activity.displayName
                        val mimeType = activity.mimeType
                        // Everything the resume path reads is stored before the suspending call,
                        // and started is set last.
                        pendingContainer = array
                        owner = activity
                        pendingKey = array
                        messageRes = R.string.viewer_saved
                        code = R.string.viewer_saved
                        started = true
                        saved = documentSaver.copyToDownloads(file, displayName, mimeType, fileName, this)
                        if (saved === suspended) {
                            return suspended
                        }
                        context = activity
                        formatArgs = array
                        args = array
                    }
                    args[0] = saved
                    context.getString(messageRes, *formatArgs)
                } catch (e: IOException) {
                    activity.getString(R.string.viewer_save_failed)
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                return unit
            }
            else -> {
                // On first entry key equals code; on resume the key is read back from pendingKey.
                val code = this.code
                val bridge = owner as RequestBridge
                val resumed = started
                val results: ConcurrentHashMap<Any?, Any?>
                val key: Int
                if (resumed) {
                    key = pendingKey as Int
                    results = pendingContainer as ConcurrentHashMap<Any?, Any?>
                } else {
                    ResultChecks.throwOnFailure(o)
                    results = bridge.results as ConcurrentHashMap<Any?, Any?>
                    key = code
                }
                val response: String = try {
                    val value: Any?
                    if (resumed) {
                        ResultChecks.throwOnFailure(o)
                        value = o
                    } else {
                        val request = activity as BridgeRequest
                        val options = file as RequestOptions
                        pendingContainer = results
                        pendingKey = key
                        started = true
                        value = bridge.execute(request, options, fileName, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // The executor's value is cast to String; a value of another type throws here
                    // and is caught by neither handler.
                    value as String
                } catch (e: InterruptedIOException) {
                    val map = LinkedHashMap<String, JsonNode>()
                    map.put("type", JsonFactory.primitive("timeout"))
                    JsonObjectNode(map).toString()
                } catch (e: IOException) {
                    // Yields {"type":"error","error":message}, using "Network error" when the
                    // exception has no message.
                    val map = LinkedHashMap<String, JsonNode>()
                    map.put("type", JsonFactory.primitive("error"))
                    val message = e.message
                    map.put("error", JsonFactory.primitive(message ?: "Network error"))
                    JsonObjectNode(map).toString()
                }
                // The results entry is written before the code is removed from pending.
                results.put(key, response)
                bridge.pending.remove(code)
                return unit
            }
        }
    }
}
