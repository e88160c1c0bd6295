/*
 * Runs one of several short suspend tasks on a shared continuation object. caseId picks the task,
 * arg and owner carry its inputs, and started records that the task's one suspending call has been
 * made. invoke builds a fresh copy through create and runs invokeSuspend on it with Unit.
 * invokeSuspend dispatches on caseId, makes the call through call, and returns COROUTINE_SUSPENDED
 * if that call suspends. When resumed, the same object continues with the delivered result: it
 * publishes media history, finishes a job, hands decoded QR text to the UI, stores allowed host
 * addresses, or ends after a scroll, playback or bookmark emit.
 */
package unnamed

import android.app.job.JobParameters
import android.net.Uri
import android.view.textclassifier.TextClassifier
import android.widget.Toast
import com.zenveria.app.R
import com.zenveria.app.media.player.MediaHubActivity
import com.zenveria.app.media.player.PlayerActivity
import com.zenveria.app.monitor.PageWatchJobService
import com.zenveria.app.scan.QrScanActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Objects
import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Several suspend blocks sharing one state machine: [caseId] selects the block,
 * [started] records that the block has already suspended once.
 */
class TaskCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {

    /**
     * Set to true just before the first suspending call. On the next invokeSuspend, true sends the
     * block to the resume path, which only rethrows a failed result or uses the delivered value.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Chooses the task in invoke, create and invokeSuspend. Cases 3, 9, 14, 18, 24, 27 and 28 have
     * their own branches, and any other value is handled like 28.
     */
    @JvmField
    val caseId: Byte

    /**
     * Per-task input, such as a page number, Uri, JobParameters, activity, HostPermissions or
     * bookmark event. create passes it to the new instance unchanged.
     */
    @JvmField
    val arg: Any?

    @JvmField
    var owner: Any? = null

    /**
     * Leaves owner null: runHostLoad sets it itself.
     */
    constructor(
        value: Any?,
        ee: ContinuationRef?,
        kind: Byte,
    ) : super(2, ee) {
        // create uses this constructor for cases 9 and 27, whose only input is arg.
        this.caseId = kind
        this.arg = value
    }

    constructor(
        target: Any?,
        value: Any?,
        ee: ContinuationRef?,
        kind: Byte,
    ) : super(2, ee) {
        // create uses this constructor for the other cases: target becomes owner, the object the
        // task works on, and value becomes arg.
        this.caseId = kind
        this.owner = target
        this.arg = value
    }

    /**
     * Makes one suspending call with this block as its continuation: gives its value, or
     * COROUTINE_SUSPENDED when it suspended, and then it resumes this block with its result.
     */
    private fun call(body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(this)

    /**
     * Emits arg to the owning BookmarkStore's events flow. If emit suspends, the task returns
     * COROUTINE_SUSPENDED; on resume, throwOnFailure rethrows any failure from emit, and otherwise
     * the task ends with Unit.
     */
    private fun runBookmarkEmit(o: Any?): Any? {
        val resumed = started
        if (resumed) {
            if (!resumed) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(o)
        } else {
            ResultChecks.throwOnFailure(o)
            val events = (owner as BookmarkStore).events
            val event = arg as BookmarkEvent
            // Set before the call so that the resume after a suspension takes the resume branch
            // and does not emit the event a second time.
            started = true
            val outcome = call { events.emit(event) }
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Runs WorkerTask case 29 on Dispatchers.Default for the Uri in arg and treats its result as a
     * nullable String, either returned at once or delivered on resume.
     */
    private fun runQrDecode(o: Any?): Any? {
        val activity = owner as QrScanActivity
        val resumed = started
        var result = o
        if (resumed) {
            if (!resumed) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(o)
        } else {
            ResultChecks.throwOnFailure(o)
            val dispatcher = Dispatchers.Default
            val background = dispatcher
            val task = WorkerTask(activity, arg as Uri, null, 29.toByte()) as suspend CoroutineScope.() -> Any?
            started = true
            result = call { withContext(background, task) }
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
        }
        // Non-null text is posted to the UI thread only if analyzing flips from false to true, so
        // a result that arrives while analyzing is already true is dropped.
        val text = result as String?
        if (text != null) {
            val scanState = QrScanActivity.DEFAULT_CODE
            if (activity.analyzing.compareAndSet(false, true)) {
                activity.runOnUiThread(ScanResultDelivery(activity, text))
            }
        } else {
            // A null result shows the not-found message; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, R.string.scan_not_found, 0).show()
        }
        return UnitValue.INSTANCE
    }

    /**
     * Loads allow-list entries through the HostPermissions store on its io dispatcher and stores
     * each entry's url in allAddresses.
     */
    private fun runHostLoad(o: Any?): Any? {
        val resumed = started
        val permissions: HostPermissions
        var result = o
        if (resumed) {
            if (!resumed) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            permissions = owner as HostPermissions
            ResultChecks.throwOnFailure(o)
        } else {
            ResultChecks.throwOnFailure(o)
            permissions = arg as HostPermissions
            val store = permissions.store
            // owner keeps the HostPermissions across the suspension, because the resume branch
            // reads it from owner.
            owner = permissions
            started = true
            val loaded = call { withContext(permissions.dispatchers.io, BackgroundTask(store, null, 0.toByte()) as suspend CoroutineScope.() -> Any?) }
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (loaded === suspended) {
                return suspended
            }
            result = loaded
        }
        val entries = result as Iterable<*>
        // Presizes the list to the collection's size, or to 10 when the result is only an
        // Iterable; for example, 3 entries give capacity 3.
        val addresses = ArrayList<String>(if (entries is Collection<*>) entries.size else 10)
        for (entry in entries as Iterable<AllowListEntry>) {
            addresses.add(entry.url)
        }
        permissions.allAddresses = addresses.toList()
        return UnitValue.INSTANCE
    }

    /**
     * Each branch creates a fresh instance through create, passing the scope as value and o1 as
     * completion, then starts it with Unit, so every caseId takes the same path here.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = caseId
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        return when (kind.toInt()) {
            3 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            9 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            14 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            18 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            24 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            27 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            28 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            else -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
        }
    }

    /**
     * Returns a fresh instance with started false, carrying over this instance's owner and arg.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as ContinuationRef?, value) as Continuation<Unit>

    /**
     * Builds the new instance for the case by casting owner and arg to that case's types, and
     * throws ClassCastException if they do not match. value is not used, and any unknown kind
     * becomes case 28.
     */
    fun create(ee: ContinuationRef?, value: Any?): ContinuationRef {
        val kind = caseId
        val current = arg
        return when (kind.toInt()) {
            3 -> TaskCoroutine(owner as PagerState, current as Int, ee, 3.toByte())
            9 -> TaskCoroutine(current as MediaHubActivity, ee, 9.toByte())
            14 -> TaskCoroutine(owner as PageWatchJobService, current as JobParameters, ee, 14.toByte())
            18 -> TaskCoroutine(owner as PlayerActivity, current as Uri, ee, 18.toByte())
            24 -> TaskCoroutine(owner as QrScanActivity, current as Uri, ee, 24.toByte())
            27 -> TaskCoroutine(current as HostPermissions, ee, 27.toByte())
            28 -> TaskCoroutine(owner as BookmarkStore, current as BookmarkEvent, ee, 28.toByte())
            else -> TaskCoroutine(owner as BookmarkStore, current as BookmarkEvent, ee, 28.toByte())
        }
    }

    /**
     * Converts a Result into the raw form the step expects: a failure is passed wrapped by
     * failure, for throwOnFailure to rethrow, and a success is passed as its value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        invokeSuspend(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    @JvmName("invokeStep")
    fun invokeSuspend(o: Any?): Any? {
        val kind = caseId
        when (kind.toInt()) {
            3 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val pages = owner as PagerState
                    // arg is a 1-based page number; for example, arg 3 scrolls to pager index 2.
                    val page = (arg as Int) - 1
                    started = true
                    if (call { pages.animateScrollToPage(page) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            9 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                val state: MutableStateFlow<Any?>
                val result: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the state flow comes from owner, where the first run stored it
                    // before suspending.
                    state = owner as MutableStateFlow<Any?>
                    ResultChecks.throwOnFailure(o)
                    result = o
                } else {
                    ResultChecks.throwOnFailure(o)
                    val activity = arg as MediaHubActivity
                    state = activity.historyState
                    val history = activity.hubViewModel
                    // A missing hubViewModel ends the task with a NullPointerException, after
                    // "playHistory" is passed to xd3.U.
                    if (history == null) {
                        xd3.U("playHistory")
                        throw NullPointerException()
                    }
                    owner = state
                    started = true
                    result = call { withContext(
                        history.scope.io,
                        { history.loadHistory() },
                    ) }
                    if (result === suspended) {
                        return suspended
                    }
                }
                // Publishes the loaded history, whether it came straight back from withContext or
                // arrived as the resume value.
                state.value = result
                return UnitValue.INSTANCE
            }
            14 -> {
                val service = owner as PageWatchJobService
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val checker = service.pageRepository
                    // A missing pageRepository throws a NullPointerException before started is
                    // set, so jobFinished is not called on that path.
                    if (checker == null) {
                        xd3.U("checker")
                        throw NullPointerException()
                    }
                    started = true
                    if (call { checker.check(false) } === suspended) {
                        return suspended
                    }
                }
                // Reached only after check completes, whether directly or on resume. The false
                // argument tells JobScheduler not to reschedule this job.
                service.jobFinished(arg as JobParameters, false)
                return UnitValue.INSTANCE
            }
            18 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val activity = owner as PlayerActivity
                    val uri = arg as Uri
                    started = true
                    val companion = PlayerActivity.Companion
                    // playUri is the task's only suspending step; after it returns or resumes, the
                    // task ends with Unit.
                    if (call { activity.playUri(uri) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Cases 24, 27 and 28 run in helpers. Unknown cases run the bookmark emit, matching
            // create, which builds case 28 for unknown kinds.
            24 -> return runQrDecode(o)
            27 -> return runHostLoad(o)
            28 -> return runBookmarkEmit(o)
            else -> return runBookmarkEmit(o)
        }
    }
}
