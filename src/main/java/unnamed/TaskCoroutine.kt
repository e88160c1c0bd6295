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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Several suspend blocks sharing one state machine: [caseId] selects the block,
 * [started] records that the block has already suspended once.
 */
class TaskCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {

    /**
     * Set to true just before the first suspending call. On the next invokeSuspend, true sends the
     * block to the resume path, which only rethrows a failed result or uses the delivered value.
     * Cases 15 and 16 reuse this field for the Boolean passed to invoke and never suspend.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Selects the block in invoke, create and invokeSuspend. create always builds the copy with
     * the same value, so one instance runs one block for its whole life. Values from 29 up all
     * take the else branch.
     */
    @JvmField
    val caseId: Byte

    /**
     * Input of the selected block, fixed at construction. The companion field owner is mutable:
     * some blocks overwrite it with state needed after resuming (cases 9, 13 and 27), and some
     * clear it before suspending (cases 7, 19 and 21).
     */
    @JvmField
    val arg: Any?

    @JvmField
    var owner: Any? = null

    /**
     * Builds case 2 only. caseId is fixed to 2 here, and owner must be an AppScope that case 2
     * reads.
     */
    constructor(
        sp: AppScope,
        ee: ContinuationRef?,
        list: List<*>,
    ) : super(2, ee) {
        this.caseId = 2
        this.owner = sp
        this.arg = list
    }

    /**
     * Leaves owner null. create fills owner afterwards with the value passed to invoke (cases 7,
     * 11, 13, 19, 21, 22 and 25), and runHostLoad sets it itself.
     */
    constructor(
        value: Any?,
        ee: ContinuationRef?,
        kind: Byte,
    ) : super(2, ee) {
        this.caseId = kind
        this.arg = value
    }

    /**
     * Used for cases that carry both a receiver (target) and an input (value).
     */
    constructor(
        target: Any?,
        value: Any?,
        ee: ContinuationRef?,
        kind: Byte,
    ) : super(2, ee) {
        this.caseId = kind
        this.owner = target
        this.arg = value
    }

    /**
     * Makes one suspending call with this block as its continuation: gives its value, or
     * COROUTINE_SUSPENDED when it suspended, and then it resumes this block with its result.
     */
    private fun call(body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(this)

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
     * Handles case 22: owner is the event and arg is the processor. Only UpdateEvent, AddEvent,
     * RemoveEvent and ResetEvent are handled; any other type ends in noBranchMatched. Each
     * handler's result is reduced to unit or the suspension marker.
     */
    private fun runEventHandler(o: Any?): Any? {
        val resumed = started
        val unit = UnitValue.INSTANCE
        if (resumed) {
            if (resumed) {
                ResultChecks.throwOnFailure(o)
                return unit
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(o)
        val event = owner as ProcessorEvent
        val processor = arg as EventProcessor
        started = true
        val isUpdate = event is UpdateEvent
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        var outcome: Any?
        if (isUpdate) {
            outcome = call { processor.onUpdate(event as UpdateEvent) }
            if (outcome !== suspended) {
                outcome = unit
            }
        } else if (event is AddEvent) {
            outcome = call { processor.onAdd(event) }
            if (outcome !== suspended) {
                outcome = unit
            }
        } else if (event is RemoveEvent) {
            outcome = call { processor.onRemove(event) }
            if (outcome !== suspended) {
                outcome = unit
            }
        } else {
            if (event !is ResetEvent) {
                throw NoWhenBranchMatchedException()
                return null
            }
            outcome = call { processor.onReset(event) }
            if (outcome !== suspended) {
                outcome = unit
            }
        }
        if (outcome === suspended) {
            return suspended
        }
        return unit
    }

    /**
     * Decoding runs on the background scheduler. A null result means no code was found and shows a
     * toast.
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
        val text = result as String?
        if (text != null) {
            val scanState = QrScanActivity.DEFAULT_CODE
            // The compareAndSet lets only the first decoded result through, no matter how many
            // decodes finish. That result is delivered on the UI thread.
            if (activity.analyzing.compareAndSet(false, true)) {
                activity.runOnUiThread(MultiCallback2(activity, text, 21.toByte()))
            }
        } else {
            Toast.makeText(activity, R.string.scan_not_found, 0).show()
        }
        return UnitValue.INSTANCE
    }

    /**
     * The permissions object moves from arg into owner before suspending, so the resumed path
     * reads it from owner.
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
        // The list is presized to the collection's size, or 10 when the iterable is not a
        // collection.
        val addresses = ArrayList<String>(if (entries is Collection<*>) entries.size else 10)
        for (entry in entries as Iterable<AllowListEntry>) {
            addresses.add(entry.url)
        }
        // Replaces the address list with a read-only list holding one address per loaded entry, in
        // the order they were loaded.
        permissions.allAddresses = addresses.toList()
        return UnitValue.INSTANCE
    }

    /**
     * o is the value handed to the block and o1 is the continuation. Each call runs a new copy
     * from create, starting it with unit, so concurrent invocations do not share a started flag.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = caseId
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        return when (kind.toInt()) {
            1 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            2 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            3 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            4 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            6 -> {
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
            15 -> {
                val flag = o as Boolean
                (create(o1 as ContinuationRef?, flag) as TaskCoroutine).invokeSuspend(unit)
            }
            16 -> {
                val flag = o as Boolean
                (create(o1 as ContinuationRef?, flag) as TaskCoroutine).invokeSuspend(unit)
            }
            18 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            19 -> {
                val update = o as CacheUpdate
                (create(o1 as ContinuationRef?, update) as TaskCoroutine).invokeSuspend(unit)
            }
            20 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            21 -> {
                val event = o as StateEvent
                (create(o1 as ContinuationRef?, event) as TaskCoroutine).invokeSuspend(unit)
            }
            22 -> {
                val event = o as ProcessorEvent
                (create(o1 as ContinuationRef?, event) as TaskCoroutine).invokeSuspend(unit)
            }
            23 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            24 -> {
                val scope = o as TaskScope
                (create(o1 as ContinuationRef?, scope) as TaskCoroutine).invokeSuspend(unit)
            }
            25 -> {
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
     * For cases 7, 11, 13, 19, 21, 22 and 25 the value passed to invoke becomes the copy's owner.
     * For cases 15 and 16 it is a Boolean stored in started.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as ContinuationRef?, value) as Continuation<Unit>

    fun create(ee: ContinuationRef?, value: Any?): ContinuationRef {
        val kind = caseId
        val current = arg
        return when (kind.toInt()) {
            1 -> TaskCoroutine(owner as Navigator, current, ee, 1.toByte())
            2 -> TaskCoroutine(owner as AppScope, ee, current as List<*>)
            3 -> TaskCoroutine(owner as PagerState, current as Int, ee, 3.toByte())
            4 -> TaskCoroutine(owner as DownloadManager2, current as DownloadRecord, ee, 4.toByte())
            6 -> TaskCoroutine(owner as FilterListRepository, current as FilterFile, ee, 6.toByte())
            9 -> TaskCoroutine(current as MediaHubActivity, ee, 9.toByte())
            14 -> TaskCoroutine(owner as PageWatchJobService, current as JobParameters, ee, 14.toByte())
            15 -> {
                val task = TaskCoroutine(owner as FlagSource, current as FlagConfig, ee, 15.toByte())
                task.started = value as Boolean
                task
            }
            16 -> {
                val task = TaskCoroutine(owner as OptionSource, current as OptionConfig, ee, 16.toByte())
                task.started = value as Boolean
                task
            }
            18 -> TaskCoroutine(owner as PlayerActivity, current as Uri, ee, 18.toByte())
            19 -> {
                val task = TaskCoroutine(current as CacheStore, ee, 19.toByte())
                task.owner = value
                task
            }
            20 -> TaskCoroutine(owner as CacheStore, current as LinkedHashSet<*>, ee, 20.toByte())
            21 -> {
                val task = TaskCoroutine(current as StateHandler, ee, 21.toByte())
                task.owner = value
                task
            }
            22 -> {
                val task = TaskCoroutine(current as EventProcessor, ee, 22.toByte())
                task.owner = value
                task
            }
            // arg is passed through uncast, because case 23 hands it unchanged to the relay's
            // task.
            23 -> TaskCoroutine(owner as TaskRelay, current, ee, 23.toByte())
            24 -> TaskCoroutine(owner as QrScanActivity, current as Uri, ee, 24.toByte())
            25 -> {
                val task = TaskCoroutine(current as SyncHub, ee, 25.toByte())
                task.owner = value
                task
            }
            27 -> TaskCoroutine(current as HostPermissions, ee, 27.toByte())
            28 -> TaskCoroutine(owner as BookmarkStore, current as BookmarkEvent, ee, 28.toByte())
            else -> TaskCoroutine(owner as BookmarkStore, current as BookmarkEvent, ee, 28.toByte())
        }
    }

    /**
     * On the first run o is unit. On a resume o is the result of the awaited call, and
     * throwOnFailure rethrows it if that call failed. Each case returns either the suspension
     * marker or its final value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        invokeSuspend(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    @JvmName("invokeStep")
    fun invokeSuspend(o: Any?): Any? {
        val kind = caseId
        when (kind.toInt()) {
            1 -> {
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
                    val events = (owner as Navigator).events as MutableSharedFlow<Any?>
                    val event = arg
                    started = true
                    if (call { events.emit(event) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                val result: Any?
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(o)
                        result = o
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    // The result of await is returned as it is, whether that is the loaded value
                    // or the suspension marker.
                    val pending = (owner as AppScope).repository().load(arg as List<*>)
                    started = true
                    var awaited = call { (pending as Deferred<*>).await() }
                    if (awaited === suspended) {
                        awaited = suspended
                    }
                    result = awaited
                }
                return result
            }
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
                    // arg is one-based. For example, 3 opens page index 2.
                    val page = (arg as Int) - 1
                    started = true
                    if (call { pages.animateScrollToPage(page) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            4 -> {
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
                    val manager = owner as DownloadManager2
                    val id = (arg as DownloadRecord).id
                    started = true
                    if (call { manager.handle(id) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            6 -> {
                val info = arg as FilterFile
                val source = owner as FilterListRepository
                val log = source.logger
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                val result: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                    result = o
                } else {
                    ResultChecks.throwOnFailure(o)
                    val provider = source.clientProvider
                    started = true
                    result = call { provider.obtain() }
                    if (result === suspended) {
                        return suspended
                    }
                }
                val client = result as OkHttpClient
                val file = source.files.fileFor(info)
                var match: Any? = null
                // Looks up info.id among the registered lists. A match adds that list's own URL
                // and mirrors; with no match only info.url is used.
                val registered = DefaultFilters.LISTS.iterator()
                while (registered.hasNext()) {
                    val candidate = registered.next()
                    if ((candidate as DefaultFilter).name == info.name) {
                        match = candidate
                        break
                    }
                }
                val known = match as DefaultFilter?
                val urls = (
                    if (known != null) {
                        listOf(known.url) + known.mirrors
                    } else {
                        listOf(info.url)
                    }
                    ) as Iterable<String>
                // every address is tried twice
                val attempts = ArrayList<String>()
                // Example: a known list with URL a and one mirror b gives attempts a, a, b, b; a
                // list not in the registry gives only info.url, twice.
                for (url in urls) {
                    val repeated = ArrayList<String>(2)
                    for (i in 0 until 2) {
                        repeated.add(url)
                    }
                    attempts.addAll(repeated)
                }
                val size = attempts.size
                var index = 0
                while (index < size) {
                    val url = attempts[index]
                    index++
                    val partial = File(file.parentFile, file.name + ".download")
                    try {
                        val builder = Request.Builder()
                        builder.url(url)
                        val request = builder.build()
                        val response = client.newCall(request).execute()
                        response.use {
                            if (!it.isSuccessful) {
                                log.log("FilterListUpdater", url + " returned " + it.code)
                            } else {
                                FileOutputStream(partial).use { stream ->
                                    it.body.byteStream().copyTo(stream, 8192)
                                }
                            }
                        }
                        // The partial file exists only if the response was successful and its body
                        // was copied; a non-2xx response falls through to the next attempt.
                        if (partial.exists()) {
                            val reader = BufferedReader(
                                InputStreamReader(FileInputStream(partial), Charsets.UTF_8),
                                8192
                            )
                            val count = reader.use { lines ->
                                val sequence = lines.lineSequence()
                                val seen = HashSet<String>()
                                val filters = ArrayList<FilterRule>()
                                val data = ArrayList<CosmeticFilter>()
                                val iterator = sequence.iterator()
                                var total = 0
                                while (iterator.hasNext()) {
                                    val line = (iterator.next() as String).trim()
                                    // Duplicate lines, compared after trimming, are counted once.
                                    if (!seen.add(line)) {
                                        continue
                                    }
                                    // A line counts once if parseRule accepts it; otherwise it
                                    // counts once for each filter parseRules returns, which may be
                                    // zero.
                                    val rule = FilterRuleParser.parseElementHidingFilter(line)
                                    if (rule != null) {
                                        data.add(rule)
                                        total++
                                    } else {
                                        for (filter in FilterRuleParser.parseNetworkFilter(line) as List<FilterRule>) {
                                            filters.add(filter)
                                            total++
                                        }
                                    }
                                }
                                total
                            }
                            // A download with no recognised rules is treated as not being a filter
                            // list, and the loop moves on to the next attempt.
                            if (count == 0) {
                                log.log("FilterListUpdater", url + " is not a filter list")
                            } else {
                                // A failed rename throws IOException. The catch below logs it and
                                // tries the next attempt, and finally still deletes the partial
                                // file.
                                if (!partial.renameTo(file)) {
                                    throw IOException("Unable to replace " + file.name)
                                }
                                log.log("FilterListUpdater", "Downloaded " + info.name + ": " + count + " filters")
                                // Returns the number of counted rules. The value is null only
                                // after every attempt has failed or been rejected.
                                return count
                            }
                        }
                    } catch (e: IOException) {
                        log.log("FilterListUpdater", "Unable to download " + url, e)
                    } catch (e: IllegalArgumentException) {
                        log.log("FilterListUpdater", "Invalid URL " + url, e)
                    } finally {
                        // Runs after every attempt. After a successful rename the partial file is
                        // already gone and this does nothing; otherwise it clears the leftover, so
                        // the partial.exists() check on the next attempt only sees that attempt's
                        // download.
                        partial.delete()
                    }
                }
                return null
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
                    state = owner as MutableStateFlow<Any?>
                    ResultChecks.throwOnFailure(o)
                    result = o
                } else {
                    ResultChecks.throwOnFailure(o)
                    val activity = arg as MediaHubActivity
                    // The history state is stored in owner so that the resumed path can apply the
                    // loaded result to it.
                    state = activity.historyState
                    val history = activity.hubViewModel
                    // playHistory must be initialised before this block runs; otherwise it fails
                    // with an uninitialized-property error.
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
                    // checker must be initialised before the job runs.
                    if (checker == null) {
                        xd3.U("checker")
                        throw NullPointerException()
                    }
                    started = true
                    if (call { checker.check(false) } === suspended) {
                        return suspended
                    }
                }
                // Reached only when the check completes without throwing. Passing false to
                // jobFinished means the job is not rescheduled.
                service.jobFinished(arg as JobParameters, false)
                return UnitValue.INSTANCE
            }
            15 -> {
                val flag = started
                ResultChecks.throwOnFailure(o)
                // Never suspends. It wraps a flow body built from the Boolean that create stored
                // in started.
                return flow(FlagFlowBody(flag, owner as FlagSource, arg as FlagConfig, null) as suspend FlowCollector<Any?>.() -> Unit)
            }
            16 -> {
                val flag = started
                ResultChecks.throwOnFailure(o)
                return flow(OptionFlowBody(flag, owner as OptionSource, arg as OptionConfig, null) as suspend FlowCollector<Any?>.() -> Unit)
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
                    if (call { activity.playUri(uri) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            19 -> {
                val unit = UnitValue.INSTANCE
                val update = owner as CacheUpdate?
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
                    // A null update ends in noBranchMatched before any work starts.
                    if (update == null) {
                        throw NoWhenBranchMatchedException()
                        return null
                    }
                    val store = arg as CacheStore
                    val ids: LinkedHashSet<*> = store.index.ids
                    owner = null
                    started = true
                    // The stale-file sweep (case 20) runs on the store's IO dispatcher with the id
                    // set read here. Its result is reduced to unit or the suspension marker.
                    val outcome = call { withContext(
                        store.dispatchers.io,
                        TaskCoroutine(store, ids, null, 20.toByte()) as suspend CoroutineScope.() -> Any?,
                    ) }
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            20 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                val result: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                    result = o
                } else {
                    ResultChecks.throwOnFailure(o)
                    val store = owner as CacheStore
                    started = true
                    result = call { store.directory.resolve() }
                    if (result === suspended) {
                        return suspended
                    }
                }
                val files = (result as File).listFiles()
                // listFiles returns null when the directory is missing or cannot be read; nothing
                // is deleted then.
                if (files != null) {
                    val ids: Set<Any?> = arg as LinkedHashSet<Any?>
                    val stale = ArrayList<File>()
                    for (file in files) {
                        val name = file.name
                        // The file name up to the first "." must parse as an int, for example
                        // "42.json" gives 42. A name without a numeric prefix makes parseInt throw
                        // before anything is deleted, because deletion only starts after the scan.
                        val id = Integer.parseInt(name.split(".")[0])
                        // The boxed Int is compared with Integer.equals, so a file is kept only if
                        // the id set holds that same int value.
                        if (!ids.contains(id)) {
                            stale.add(file)
                        }
                    }
                    val size = stale.size
                    var index = 0
                    while (index < size) {
                        val item = stale[index]
                        index++
                        item.delete()
                    }
                }
                return UnitValue.INSTANCE
            }
            21 -> {
                val event = owner as StateEvent?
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
                    val handler = arg as StateHandler
                    // owner is cleared before handling; the event, which may be null, is passed to
                    // the handler.
                    owner = null
                    started = true
                    if (call { handler.handle(event) } === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            22 -> return runEventHandler(o)
            23 -> {
                val value = arg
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
                    Objects.toString(value)
                    // The relay's task is run with arg as its input and this block as its
                    // continuation, so it completes into this block.
                    val task = (owner as TaskRelay).task as TaskCoroutine
                    started = true
                    if (task.invoke(value, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            24 -> return runQrDecode(o)
            25 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = started
                var result: Any? = null
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(o)
                        result = UnitValue.INSTANCE
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val scope = owner as TaskScope
                    val hub = arg as SyncHub
                    val events = hub.state.events
                    val collector = EventCollector(hub, scope, 14.toByte())
                    started = true
                    // The value returned by collect is ignored, so the first run always reports
                    // suspension. A resume returns unit.
                    call { events.collect(collector) }
                    result = suspended
                }
                return result
            }
            27 -> return runHostLoad(o)
            28 -> return runBookmarkEmit(o)
            else -> return runBookmarkEmit(o)
        }
    }
}
