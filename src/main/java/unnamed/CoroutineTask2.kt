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

/**
 * Several suspend lambdas sharing one class; [variant] picks the body that runs.
 * [flag] records whether the body has already suspended once (for variant 17 it is
 * a captured value instead).
 */
class CoroutineTask2 : BaseSuspendLambda, SuspendFunction2 {
    @JvmField
    val variant: Byte

    /**
     * For the suspending variants, first and second double as the saved locals that a resumed call
     * reads back.
     */
    @JvmField
    var second: Any? = null

    @JvmField
    val third: Any?

    @JvmField
    var flag: Boolean = false

    @JvmField
    var first: Any? = null

    constructor(
        controller: InteractionController,
        scope: InputScope,
        enabled: Boolean,
        continuation: CoroutineContinuation
    ) : super(2, continuation) {
        // Variant 17 never suspends, so flag is free to carry the enabled value instead of resume
        // state.
        variant = 17
        second = controller
        third = scope
        flag = enabled
    }

    constructor(captured: Any?, continuation: CoroutineContinuation, variant: Byte) : super(2, continuation) {
        this.variant = variant
        third = captured
    }

    constructor(secondValue: Any?, thirdValue: Any?, continuation: CoroutineContinuation, variant: Byte) : super(2, continuation) {
        this.variant = variant
        second = secondValue
        third = thirdValue
    }

    constructor(
        firstValue: Any?,
        secondValue: Any?,
        thirdValue: Any?,
        continuation: CoroutineContinuation,
        variant: Byte
    ) : super(2, continuation) {
        this.variant = variant
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Runs a fresh copy built by create instead of this instance, so the same lambda object can be
     * invoked repeatedly without its calls sharing resume state.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(continuation as CoroutineContinuation, value) as CoroutineTask2).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Builds a new instance from the captured fields. Variants 5, 8 to 13 and 17 also keep the
     * call's argument in first, and variant 7 keeps it in second. Every copy starts with flag
     * false except variant 17, which copies its captured flag.
     */
    override fun create(continuation: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val third = this.third
        return when (variant.toInt()) {
            0 -> CoroutineTask2(third, continuation, 0)
            1 -> CoroutineTask2(first, second, third, continuation, 1)
            2 -> CoroutineTask2(third, continuation, 2)
            3 -> CoroutineTask2(second, third, continuation, 3)
            4 -> CoroutineTask2(third, continuation, 4)
            5 -> {
                val task = CoroutineTask2(second, third, continuation, 5)
                task.first = value
                task
            }
            6 -> CoroutineTask2(third, continuation, 6)
            7 -> {
                val task = CoroutineTask2(third, continuation, 7)
                task.second = value
                task
            }
            8 -> {
                val task = CoroutineTask2(second, third, continuation, 8)
                task.first = value
                task
            }
            9 -> {
                val task = CoroutineTask2(second, third, continuation, 9)
                task.first = value
                task
            }
            10 -> {
                val task = CoroutineTask2(second, third, continuation, 10)
                task.first = value
                task
            }
            11 -> {
                val task = CoroutineTask2(second, third, continuation, 11)
                task.first = value
                task
            }
            12 -> {
                val task = CoroutineTask2(second, third, continuation, 12)
                task.first = value
                task
            }
            13 -> {
                val task = CoroutineTask2(second, third, continuation, 13)
                task.first = value
                task
            }
            14 -> CoroutineTask2(first, second, third, continuation, 14)
            15 -> CoroutineTask2(third, continuation, 15)
            16 -> CoroutineTask2(first, second, third, continuation, 16)
            17 -> {
                val task = CoroutineTask2(second as InteractionController, third as InputScope, flag, continuation)
                task.first = value
                task
            }
            18 -> CoroutineTask2(third, continuation, 18)
            19 -> CoroutineTask2(second, third, continuation, 19)
            else -> CoroutineTask2(first, second, third, continuation, 20)
        }
    }

    /**
     * Each variant runs as a small state machine. With flag false this is the first entry; with
     * flag true it is a resumption after a suspension, and the locals still needed are read back
     * from first and second. Every path that can suspend stores those fields and sets flag before
     * making the suspending call.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val channel: CancellableChannel
                if (flag) {
                    channel = first as CancellableChannel
                } else {
                    ResultChecks.throwOnFailure(result)
                    channel = third as MessageChannel
                }
                try {
                    val cursor: ChannelCursor
                    var hasNext: Any?
                    if (flag) {
                        cursor = second as ChannelCursor
                        ResultChecks.throwOnFailure(result)
                        hasNext = result
                    } else {
                        // The channel and cursor are saved before each hasNext because hasNext may
                        // suspend, and the resumed call takes them from first and second.
                        cursor = ChannelCursor(third as MessageChannel)
                        first = channel
                        second = cursor
                        flag = true
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    while (hasNext as Boolean) {
                        cursor.next()
                        // The global snapshot is advanced only when it has recorded modifications,
                        // and those are read under the registry lock.
                        SnapshotNotifier.pending.set(false)
                        val changed = synchronized(SnapshotRegistry.lock) {
                            val modified = SnapshotRegistry.globalSnapshot.modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (changed) {
                            SnapshotRegistry.advanceGlobalSnapshot()
                        }
                        first = channel
                        second = cursor
                        flag = true
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // A failure that is not a cancellation is wrapped, so the channel is always
                    // cancelled with a CancellationException whose cause is that failure. The
                    // original throwable is still the one rethrown.
                    val cancellation = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.cancel(cancellation)
                    throw e
                }
                // When iteration ends normally the channel is cancelled with no cause, so it is
                // released on both the normal and the failing exit.
                channel.cancel(null)
                return UnitValue.INSTANCE
            }
            1 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val builder = first as PayloadBuilder
                val spec = second as PayloadSpec
                val values = third as Map<*, *>
                // flag is set before build, so if build suspends, the resumed call returns its
                // result unchanged.
                flag = true
                return builder.build(spec, values, this)
            }
            2 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val store: FileBackedStore
                val mutex: SuspendMutex
                if (flag) {
                    store = second as FileBackedStore
                    mutex = first as SuspendMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    store = third as FileBackedStore
                    mutex = store.mutex
                    first = mutex
                    second = store
                    flag = true
                    // The lock is taken before the try, so the finally below only ever unlocks a
                    // mutex this call holds. On the resumed path the lock was granted while
                    // suspended.
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val lastModified = store.file().lastModified()
                    var cached = store.cached
                    // The cache entry pairs the file's lastModified stamp with the parsed
                    // settings, and any other stamp discards it. File.lastModified returns 0 for a
                    // missing file, so a missing file is cached under stamp 0 with the default
                    // value until the file appears.
                    if (cached != null && (cached.first as Number).toLong() != lastModified) {
                        cached = null
                    }
                    // Reuse the parsed settings while the file has not changed.
                    val fromCache = cached?.second as StoredSettings?
                    if (fromCache != null) {
                        return fromCache
                    }
                    // A missing file, an IOException while reading, or a null parse result falls
                    // back to store.defaultValue(). Other exceptions propagate after the mutex is
                    // released.
                    var settings: StoredSettings? = try {
                        val file = store.file().takeIf { it.exists() }
                        if (file != null) StoredSettings.parse(FileReads.readText(file)) else null
                    } catch (e: IOException) {
                        null
                    }
                    if (settings == null) {
                        settings = store.defaultValue()
                    }
                    store.cached = ValuePair(lastModified, settings)
                    return settings
                } finally {
                    mutex.unlock(null)
                }
            }
            3 -> {
                val fetcher = third as PageFetcher
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val request: HttpRequest
                val client: Any?
                if (flag) {
                    request = first as HttpRequest
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: IOException) {
                        return null
                    } catch (e: IllegalArgumentException) {
                        return null
                    }
                    client = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val builder = HttpRequestBuilder(18)
                    builder.url(second as String)
                    val userAgent = fetcher.userAgent.value as String
                    builder.header("User-Agent", userAgent)
                    request = HttpRequest(builder)
                    // From awaiting the client onward, every IOException or
                    // IllegalArgumentException makes this variant return null instead of throwing.
                    // The URL and header are set before this point and are not covered.
                    client = try {
                        val deferredClient = fetcher.client
                        // The request is stored before the await so the resumed call can issue it
                        // from first.
                        first = request
                        flag = true
                        deferredClient.await(this)
                    } catch (e: IOException) {
                        return null
                    } catch (e: IllegalArgumentException) {
                        return null
                    }
                    if (client === suspended) {
                        return suspended
                    }
                }
                val response = try {
                    (client as HttpClient).newCall(request).execute()
                } catch (e: IOException) {
                    return null
                } catch (e: IllegalArgumentException) {
                    return null
                }
                val text: String? = try {
                    // A non-successful response gives null. Body text is cut to at most 2097152
                    // characters (2 * 1024 * 1024).
                    if (response.isSuccessful) StringOps.take(2097152, response.body.string()) else null
                } catch (e: Throwable) {
                    try {
                        CoroutineHelpers.closeFinally(response, e)
                        throw e
                    } catch (io: IOException) {
                        return null
                    } catch (iae: IllegalArgumentException) {
                        return null
                    }
                }
                // The response is closed on both paths: through closeFinally when reading throws,
                // and here otherwise.
                try {
                    response.close()
                } catch (e: IOException) {
                    return null
                } catch (e: IllegalArgumentException) {
                    return null
                }
                return text
            }
            4 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val cache: CacheStore
                val mutex: SuspendMutex
                if (flag) {
                    cache = second as CacheStore
                    mutex = first as SuspendMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    cache = third as CacheStore
                    mutex = cache.mutex
                    first = mutex
                    second = cache
                    flag = true
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // The closed mark is set before the stores are closed, and all of it happens
                    // while the cache's mutex is held.
                    cache.closed = true
                    cache.memoryCache.evictAll()
                    cache.secondaryStore.close()
                    cache.primaryStore.close()
                } finally {
                    mutex.unlock(null)
                }
                return UnitValue.INSTANCE
            }
            5 -> {
                val box = third as BooleanBox
                val source = second as PipePresenceSource
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    // Resumed after the join: the job being waited on has finished, so the mark is
                    // cleared.
                    box.element = false
                } else {
                    ResultChecks.throwOnFailure(result)
                    val updates = first as List<*>
                    CollectionText.joinToString(updates, null, null, null, null, 63)
                    // With monitoring stopped the update is dropped. When box.element is true,
                    // this waits for the current job and clears the mark instead of handling the
                    // update.
                    if (!(source.monitoring as AtomicBoolean).get()) {
                        LogResults.consume(Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped."))
                    } else if (!box.element) {
                        source.handleUpdate(updates, null)
                    } else {
                        val job = source.currentJob()
                        flag = true
                        if (JobAwaits.join(job, this) === suspended) {
                            return suspended
                        }
                        box.element = false
                    }
                }
                return UnitValue.INSTANCE
            }
            6 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val loader: GuardedLoader
                val mutex: SuspendMutex
                if (flag) {
                    loader = second as GuardedLoader
                    mutex = first as SuspendMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    loader = third as GuardedLoader
                    mutex = loader.mutex
                    first = mutex
                    second = loader
                    flag = true
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                val loaded = try {
                    loader.load()
                } finally {
                    mutex.unlock(null)
                }
                return loaded
            }
            7 -> {
                val processor = third as RequestProcessor
                val pending = processor.pending as ItemDeque
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                var failure: Throwable? = null
                run stopped@{
                    val scope: TaskScope
                    val running: ObjectBox
                    if (flag) {
                        running = first as ObjectBox
                        scope = second as TaskScope
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: CancellationException) {
                            return@stopped
                        } catch (e: Throwable) {
                            failure = e
                            Log.e("CXCP", "Encountered exception during processing", e)
                            return@stopped
                        }
                        // The next queued item is started only when no job is running, so items
                        // run one at a time in queue order.
                        if (!pending.isEmpty() && running.element == null) {
                            val item = pending.first()
                            val job = CoroutineHelpers.async(scope, null, ProcessTask(processor, item, null, 23), 3)
                            // If the new job is already cancelled, the item stays at the head of
                            // the queue and the loop ends.
                            if (job.isCancelled) {
                                Objects.toString(item)
                                return@stopped
                            }
                            pending.removeFirst()
                            running.element = job
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        scope = second as TaskScope
                        running = ObjectBox()
                    }
                    while (true) {
                        if (!ScopeState.isActive(scope)) {
                            return@stopped
                        }
                        // Wait for either a new request or the running job to finish.
                        val selected = try {
                            // Suspends until either a new request arrives or the running job
                            // completes. The await clause is added only while a job exists.
                            val select = SelectBuilder(Objects.requireNonNull(context))
                            select.onClause((processor.requests as MessageChannel).onReceive(), ReceiveHandler(processor, null, 28))
                            val deferred = running.element as DeferredValue?
                            if (deferred != null) {
                                select.onClause(deferred.onAwait(), AwaitHandler(running, null, 19))
                            }
                            second = scope
                            first = running
                            flag = true
                            SelectBuilder.doSelect(select, this)
                        } catch (e: CancellationException) {
                            return@stopped
                        } catch (e: Throwable) {
                            failure = e
                            Log.e("CXCP", "Encountered exception during processing", e)
                            return@stopped
                        }
                        if (selected === suspended) {
                            return suspended
                        }
                        if (!pending.isEmpty() && running.element == null) {
                            val item = pending.first()
                            val job = CoroutineHelpers.async(scope, null, ProcessTask(processor, item, null, 23), 3)
                            if (job.isCancelled) {
                                Objects.toString(item)
                                return@stopped
                            }
                            pending.removeFirst()
                            running.element = job
                        }
                    }
                }
                // finish runs on every exit from the loop. It receives null unless a failure other
                // than a cancellation was caught.
                processor.finish(failure)
                val error = failure
                if (error != null) {
                    throw error
                }
                return null
            }
            8 -> {
                val handle = third as SessionHandle
                val controller = second as SessionController
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val scope = first as TaskScope
                // The async job is linked to handle before its deferred value is awaited.
                val deferred = JobLinks.link(
                    handle,
                    CoroutineHelpers.async(
                        scope,
                        controller.config.dispatcher.value as TaskContext,
                        SessionTask(controller, handle, null, 1),
                        2
                    )
                ).asDeferred()
                // The scope reference is cleared before awaiting, since the resumed call needs
                // only the result.
                first = null
                flag = true
                val awaited = deferred.await(this)
                if (awaited === suspended) {
                    return suspended
                }
                return awaited
            }
            9 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                ResultChecks.throwOnFailure(result)
                val scope = first as TaskScope
                val runner = second as ScopeRunner
                val target = third as RunTarget
                flag = true
                runner.run(scope, target, this)
                // Reports itself suspended whatever the runner returned.
                return CoroutineMarker.COROUTINE_SUSPENDED
            }
            10 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as TaskScope
                    DispatcherRegistry.DEFAULT
                    val dispatcher = MainDispatcherLoader.dispatcher.immediate
                    val block = ContextTask(second as TaskOwner, scope, third as TaskInput, null, 6)
                    flag = true
                    if (CoroutineHelpers.withContext(dispatcher, block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            11 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val snapshot = first as StateSnapshot
                    val block = second as SuspendBlock
                    val holder = third as StateHolder
                    val collector = StateCollector(snapshot, holder, 2)
                    flag = true
                    if (block.invoke(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            12 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val event = first as InputEvent
                    val holder = second as StateHolder
                    holder.lastInput = event
                    val next = third as SuspendFunction2
                    val current = holder.current
                    flag = true
                    if (next.invoke(current, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            13 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as TaskScope
                    val model = second as SourceModel
                    val flow = FlowBuilders.asFlow(SourceProducer(model, 1))
                    val collector = ScopeCollector(third as UpdateListener, scope, 15)
                    flag = true
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            14 -> {
                val done = DoneSignal.INSTANCE
                val sink = third as ResultSink
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val outcome: Any?
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val runner = first as RequestRunner
                    val id = (second as TargetRef).id
                    flag = true
                    outcome = RequestRunner.run(runner, id, null, null, this, 14)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Ordinals 0 and 1 both send the same done signal to the sink. Any other ordinal
                // returns null without calling it.
                when ((outcome as RunOutcome).ordinal) {
                    0 -> sink.accept(done)
                    1 -> sink.accept(done)
                    else -> {
                        WhenChecks.noBranchMatched()
                        return null
                    }
                }
                return UnitValue.INSTANCE
            }
            15 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val owner: EventQueueOwner
                val mutex: SuspendMutex
                if (flag) {
                    owner = second as EventQueueOwner
                    mutex = first as SuspendMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    owner = third as EventQueueOwner
                    mutex = owner.mutex
                    first = mutex
                    second = owner
                    flag = true
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // Drop every queued event.
                    while (!owner.queue.isEmpty()) {
                        owner.queue.poll()
                    }
                } finally {
                    mutex.unlock(null)
                }
                return UnitValue.INSTANCE
            }
            16 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val controller = first as InteractionController
                    val scope = second as InputScope
                    val events = third as EventChannel
                    flag = true
                    val outcome = GestureDetection.awaitEvents(
                        scope,
                        StartCallback(controller, events),
                        EndCallback(controller, events),
                        this
                    )
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            17 -> {
                ResultChecks.throwOnFailure(result)
                val scope = first as TaskScope
                // All three jobs are launched in scope with the same start mode. Only the second
                // job gets the completion handler, and the third is the return value. The two
                // SyncTask calls take controller and inputScope in opposite order.
                val start = StartMode.UNDISPATCHED
                val controller = second as InteractionController
                val inputScope = third as InputScope
                CoroutineHelpers.launch(scope, null, start, TrackingTask(controller, inputScope, null, 4), 1)
                val enabled = flag
                CoroutineHelpers.launch(scope, null, start, SyncTask(inputScope, controller, enabled, null), 1)
                    .invokeOnCompletion(CompletionHandler(controller, 2))
                return CoroutineHelpers.launch(scope, null, start, SyncTask(controller, inputScope, enabled, null), 1)
            }
            18 -> {
                val activity = third as UpdateActivity
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = flag
                val stateFlow: MutableState
                if (resumed) {
                    stateFlow = first as MutableState
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The state is set to downloading at 0 progress before the download is
                    // dispatched.
                    activity.downloadState.updateState(null, DownloadingState(0.0f))
                    stateFlow = activity.downloadState
                }
                val newState: Any = try {
                    val file: Any?
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        file = result
                    } else {
                        val updater = activity.appUpdater
                        val update = activity.update
                        val listener = ProgressCallback(activity, 29)
                        // The state holder is stored in both first and second across the
                        // suspension, but only first is read on resume.
                        first = stateFlow
                        second = stateFlow
                        flag = true
                        DispatcherRegistry.DEFAULT
                        file = CoroutineHelpers.withContext(
                            IoDispatcherHolder.dispatcher,
                            DownloadTask(updater, update, listener, null),
                            this
                        )
                        if (file === suspended) {
                            return suspended
                        }
                    }
                    // Verification failures and I/O failures map to different message strings.
                    // Other exceptions propagate and leave the state at downloading.
                    DownloadedState(file as File)
                } catch (e: VerificationException) {
                    FailedState(R.string.update_verify_failed, e.message)
                } catch (e: IOException) {
                    FailedState(R.string.update_download_failed, e.toString())
                }
                stateFlow.updateState(null, newState)
                val value = activity.downloadState.value
                // This reads the activity's state again rather than newState, so the install acts
                // on whatever the holder contains after the update.
                if (value is DownloadedState) {
                    activity.installUpdate(value.file)
                }
                return UnitValue.INSTANCE
            }
            19 -> {
                val reason = ScriptErrorReason.DOWNLOAD_FAILED
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val resumed = flag
                val request: HttpRequest
                if (resumed) {
                    request = first as HttpRequest
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A malformed URL becomes a DOWNLOAD_FAILED script error instead of an
                    // IllegalArgumentException.
                    request = try {
                        val builder = HttpRequestBuilder(18)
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
                        val deferredClient = (third as UserScriptRepository).httpClient as DeferredValue
                        first = request
                        flag = true
                        client = deferredClient.await(this)
                        if (client === suspended) {
                            return suspended
                        }
                    }
                    val response = (client as HttpClient).newCall(request).execute()
                    // Reads at most 10 MiB of the body together with its content type.
                    val payload = try {
                        if (!response.isSuccessful) {
                            throw ScriptException(reason)
                        }
                        val body = response.body
                        // An unknown length is reported as -1 and passes this check. The source
                        // request below still enforces the 10485760-byte (10 MiB) limit.
                        if (body.contentLength() > 10485760L) {
                            throw ScriptException(reason)
                        }
                        val source = body.source()
                        val bytes = try {
                            // Requesting 10485761 bytes (the limit plus one) returns true only
                            // when the body is longer than the limit, so an oversize body is
                            // rejected before readByteArray copies it.
                            if (source.request(10485761L)) {
                                throw ScriptException(reason)
                            }
                            source.readByteArray()
                        } catch (e: Throwable) {
                            CoroutineHelpers.closeFinally(source, e)
                            throw e
                        }
                        source.close()
                        // Only type and subtype are kept, so parameters such as charset are
                        // dropped. A missing content type becomes application/octet-stream.
                        val contentType = body.contentType()
                        val mimeType = if (contentType != null) {
                            "${contentType.type}/${contentType.subtype}"
                        } else {
                            "application/octet-stream"
                        }
                        ValuePair(bytes, mimeType)
                    } catch (e: Throwable) {
                        CoroutineHelpers.closeFinally(response, e)
                        throw e
                    }
                    response.close()
                    return payload
                } catch (e: ScriptException) {
                    // Already a script error; passed on unwrapped.
                    throw e
                } catch (e: IOException) {
                    // I/O failures during the call or the read become DOWNLOAD_FAILED script
                    // errors, while script errors thrown above pass through as they are.
                    throw ScriptException(reason, e)
                }
            }
            else -> {
                val activity = first as UserScriptsActivity
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                try {
                    val saved: Any?
                    if (flag) {
                        ResultChecks.throwOnFailure(result)
                        saved = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        val repository = activity.scriptRepository()
                        val url = second as String
                        val script = third as UserScript
                        flag = true
                        saved = repository.install(url, script, this)
                        if (saved === suspended) {
                            return suspended
                        }
                    }
                    val name = ScriptNames.displayName((saved as UserScript).meta)
                    val message = activity.getString(R.string.userscripts_saved, name)
                    activity.showMessage(message)
                    // The dialog returns to idle only after a successful install. On a script
                    // error it is left as it is and only a message is shown.
                    activity.dialogState.updateState(null, IdleDialog.INSTANCE)
                } catch (e: ScriptException) {
                    val reason = e.reason
                    UserScriptsActivity.stabilityFlags
                    // Ordinal 0 shows the download-failed message and ordinal 1 the
                    // not-a-user-script message. Any other ordinal returns null without a message,
                    // and exceptions other than ScriptException are not caught here.
                    val messageId = when (reason.ordinal) {
                        0 -> R.string.userscripts_download_failed
                        1 -> R.string.userscripts_not_user_script
                        else -> {
                            WhenChecks.noBranchMatched()
                            return null
                        }
                    }
                    val message = activity.getString(messageId)
                    activity.showMessage(message)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
