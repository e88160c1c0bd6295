package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutParams

import com.zenveria.app.BrowserApp
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.R

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

import androidx.startup.Initializer
import androidx.startup.StartupException

import dagger.internal.Provider

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import xcrash.ICrashCallback
import xcrash.TombstoneManager
import xcrash.TombstoneParser

/**
 * Multi-purpose holder; [kind] selects the role an instance plays and how
 * [first], [second] and [third] are used.
 */
class DataHolder : ComponentPair, Provider<Any?>, ICrashCallback, StartupStep {
    /**
     * Set only by the constructors. Methods cast first, second and third to the types of one kind,
     * so calling a method meant for another kind throws ClassCastException.
     */
    @JvmField
    var kind: Byte = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(context: Context) {
        kind = 0

        first = context.applicationContext
        third = HashSet<Class<*>>()
        second = HashMap<Class<*>, Any?>()
    }

    constructor(scope: ViewModelScope) {
        kind = 15

        first = scope
        second = StateBinder(this)
    }

    constructor(host: AutofillHost, state: AutofillState) {
        kind = 4

        second = host
        third = state

        AutofillSupport.prepare(host)

        val holder = Utilities.autofillIdOf(host)

        val id: AutofillId? = if (holder != null) holder.value as AutofillId? else null
        // The host must expose an AutofillId after prepare; otherwise construction fails.
        if (id == null) throw IllegalStateException("Required value was null.")

        first = id
    }

    constructor(lockRegistry: LockRegistry, key: CacheKey) {
        kind = 24

        second = HashMap<Any?, Any?>()

        first = lockRegistry

        third = key
    }

    constructor(container: LayoutWidgetContainer) {
        kind = 8

        second = ArrayList<LayoutWidget>()
        third = MeasureSpecs()

        first = container
    }

    constructor(k: ViewCompatInsets) {
        kind = 17

        second = k
        third = HiddenBucket()
        first = ArrayList<View>()
    }

    constructor(app: BrowserApp, listener: DownloadEvents, component: AppComponent) {
        kind = 29

        second = app
        third = listener
        first = component
    }

    constructor(b: Byte) {
        kind = b

        when (b.toInt()) {
            6 -> {
                second = FloatSlot().apply {
                    value = Float.NaN
                }
                third = FloatTracker()
            }
            27 -> {
                second = ItemQueue(24)
                third = ItemQueue(24)
                first = ItemQueue(24)
            }
            else -> {
                // Kinds other than 6 and 27 get a SyncLock, which currentLocales locks on.
                first = SyncLock(14)
            }
        }
    }

    constructor(b: Byte, z: Boolean) {
        kind = b
    }

    constructor(o: Any?, b: Byte) {
        kind = b

        second = o
    }

    constructor(o: Any?, o1: Any?, o2: Any?, b: Byte) {
        kind = b

        second = o
        third = o1
        first = o2
    }

    constructor(setup: BrowserSetup, defaultSetup: DefaultBrowserSetup, activity: Activity) {
        kind = 25

        second = setup
        third = defaultSetup
        first = activity
    }

    constructor(holder: Navigator, tabsManager: SessionTabsManager, flags: ViewModelScope) {
        kind = 10

        second = holder
        third = tabsManager
        first = flags
    }

    constructor(j: BitGrid) {
        kind = 9

        val rows = j.height
        // Symbols must have 8 to 144 rows, and both row and column counts must be even. Any size
        // not found among the 48 versions below ends in FormatError.
        if (rows < 8 || rows > 144 || (rows and 1) != 0) {
            throw FormatError.instance()
        }
        val columns = j.width
        if ((columns and 1) != 0) {
            throw FormatError.instance()
        }
        val versions = DataMatrixVersion.VERSIONS
        for (index in 0 until 48) {
            val version = versions[index]
            val symbolRows = version.symbolRows.toInt()
            if (symbolRows == rows) {
                val symbolColumns = version.symbolColumns.toInt()
                if (symbolColumns == columns) {
                    first = version
                    if (j.height != symbolRows) {
                        CommonOps.illegalArgument("Dimension of bitMatrix must match the version size")
                        throw NullPointerException()
                    }
                    val regionRows = version.regionRows.toInt()
                    val regionColumns = version.regionColumns.toInt()
                    val regionsPerColumn = symbolRows / regionRows
                    val regionsPerRow = symbolColumns / regionColumns
                    // copy the data regions without their alignment patterns
                    val mapped = BitGrid(regionsPerRow * regionColumns, regionsPerColumn * regionRows)
                    for (regionRow in 0 until regionsPerColumn) {
                        val rowOffset = regionRow * regionRows
                        for (regionColumn in 0 until regionsPerRow) {
                            val columnOffset = regionColumn * regionColumns
                            for (i in 0 until regionRows) {
                                val readRow = (regionRows + 2) * regionRow + 1 + i
                                val writeRow = rowOffset + i
                                for (k in 0 until regionColumns) {
                                    if (j.get((regionColumns + 2) * regionColumn + 1 + k, readRow)) {
                                        mapped.set(columnOffset + k, writeRow)
                                    }
                                }
                            }
                        }
                    }
                    second = mapped
                    third = BitGrid(mapped.width, mapped.height)
                    return
                }
            }
        }
        throw FormatError.instance()
    }

    constructor(mws: Array<SoundProcessor>) {
        kind = 22

        val mt = SilenceTrimmer().apply {
            state = 0
            maybeSilenceLength = 0
            paddingLength = 0
            maybeSilenceBuffer = Platform.EMPTY_BYTES
            paddingBuffer = maybeSilenceBuffer
        }
        val yy = RateShifter().apply {
            // Speed and pitch of 1.0 leave audio unchanged until set otherwise.
            speed = 1.0f
            pitch = 1.0f
            pendingInputFormat = SoundFormat.NOT_SET
            pendingOutputFormat = SoundFormat.NOT_SET
            inputFormat = SoundFormat.NOT_SET
            outputFormat = SoundFormat.NOT_SET
            buffer = SoundProcessor.EMPTY_BUFFER
            outputBuffer = buffer
        }
        // The silence trimmer and rate shifter always run after the caller's processors. They are
        // also kept in third and first for direct access.
        second = arrayOfNulls<SoundProcessor>(mws.size + 2).apply {
            System.arraycopy(mws, 0, this, 0, mws.size)
            this[mws.size] = mt
            this[mws.size + 1] = yy
        }

        third = mt
        first = yy
    }

    constructor(assets: AssetManager, scope: AppDispatchers) {
        kind = 23

        second = assets
        third = scope

        first = EntryListSerializer(AssetRecord.serializer())
    }

    /**
     * Single-thread loader whose thread name ends with s.
     */
    constructor(s: String) : this(
        LoaderExecutor(
            Executors.newSingleThreadExecutor(LoaderThreadFactory("ExoPlayer:Loader:".plus(s), 1)),
            AppActions(29)
        ),
        1.toByte()
    )

    constructor(holder: Navigator, component: Dispatcher, activityManager: ActivityManager) {
        kind = 2

        second = holder
        third = component
        first = activityManager
    }

    constructor(scope: AppScope, config: Config, counter: DownloadCounter) {
        kind = 12

        second = scope
        third = config
        first = counter
    }

    constructor(application: Application, apiClient: ApiClient, scope: AppScope) {
        kind = 28

        second = application
        third = apiClient
        first = scope
    }

    constructor(e: ServiceHolder) {
        kind = 11

        second = e
        val source = e.primarySource as PrimarySource
        third = PrimaryComponentImpl(source)
        first = StateChecks.secondaryOf(e.secondarySource as SecondarySource)
    }

    constructor(trackHolder: OutputTrackHolder) {
        kind = 7

        first = trackHolder
        val handler: Handler = Platform.handlerFor(null)
        second = handler
        val listener = StreamEventListener(this)
        third = listener
        // Stream events arrive on the handler's thread.
        trackHolder.audioTrack.registerStreamEventCallback(HandlerExecutor(handler, 1), listener)
    }

    fun isEligible(tk: QueueItem): Boolean {
        // Eligible only if the item has an owner and sits in the primary or secondary queue. The
        // shared queue is not checked.
        val detached = tk.owner == null
        val queued = ((second as ItemQueue).items as ItemSet).contains(tk) ||
            ((third as ItemQueue).items as ItemSet).contains(tk)
        return !detached && queued
    }

    fun dispatchByMode(tk: QueueItem, he: DispatchMode) {
        val primaryQueue = second as ItemQueue
        val secondaryQueue = third as ItemQueue
        val sharedQueue = first as ItemQueue
        // Modes 0 and 1 put the item in its own queue and in the shared one. Modes 2 and 3 use the
        // shared queue only when the item has an owner, otherwise its own queue.
        when (he.ordinal) {
            0 -> {
                primaryQueue.enqueue(tk)
                sharedQueue.enqueue(tk)
            }
            1 -> {
                secondaryQueue.enqueue(tk)
                sharedQueue.enqueue(tk)
            }
            2 -> {
                if (tk.owner != null) {
                    sharedQueue.enqueue(tk)
                } else {
                    primaryQueue.enqueue(tk)
                }
            }
            3 -> {
                if (tk.owner != null) {
                    sharedQueue.enqueue(tk)
                } else {
                    secondaryQueue.enqueue(tk)
                }
            }
            else -> {
                WhenChecks.noMatch()
            }
        }
    }

    fun hasPendingItems(): Boolean {
        // True if any of the three queues still holds an item.
        return !(((second as ItemQueue).items as ItemSet).isEmpty() &&
            ((first as ItemQueue).items as ItemSet).isEmpty() &&
            ((third as ItemQueue).items as ItemSet).isEmpty())
    }

    fun decrementRef(token: LockToken) {
        // The token must have been registered; a missing mapping makes the cast fail. Each call
        // removes the mapping. If the registry no longer holds the key, nothing is decremented.
        val key = (second as HashMap<Any?, Any?>).remove(token) as CacheKey
        val lock = (first as LockRegistry).locks.get(key) as RefCountedLock?
        if (lock != null) {
            // refCount is changed only under the lock object's own monitor.
            synchronized(lock) {
                lock.refCount--
            }
        }
    }

    fun getCurrentPosition(): Long {
        val input = first as StreamInput?
        return input?.position ?: -1L
    }

    fun runInBackground(input: TaskInput, command: String, html: String, listener: TaskListener, frame: SuspendFrame): Any? {
        return KotlinSupport.runWithContext(
            IoDispatcher.shared,
            BackgroundBlock(this, command, input, html, listener, null, 2),
            frame
        )
    }

    fun copyToDownloads(
        file: File,
        source: String,
        apkType: String,
        name: String,
        continuation: Continuation<Any?>
    ): Any? {
        return KotlinSupport.runWithContext(
            IoDispatcher.shared,
            CopyFileBlock(this, file, source, apkType, name, null),
            continuation
        )
    }

    fun isLoading(): Boolean {
        return (third as LoadTask?) != null
    }

    fun cancelLoading() {
        (third as LoadTask).cancel(false)
    }

    fun release(callback: ReleaseCallback?) {
        val executor = second as LoaderExecutor
        val task = third as LoadTask?
        if (task != null) {
            // A running task is cancelled with true here, while cancelLoading passes false.
            task.cancel(true)
        }
        // The callback is queued on the executor before the executor is passed to the releaser.
        if (callback != null) {
            executor.execute(CallbackRunnable(callback, 15))
        }
        executor.releaser.accept(executor.executor)
    }

    @Throws(UnrecognizedStreamException::class)
    fun extractStream(hi: ByteSourceReader, uri: Uri, headers: Map<String, List<String>>, position: Long, length: Long, v: ExtractorSink) {
        val kl = StreamInput(hi, position, length)
        first = kl
        // Once an extractor is chosen, later calls only replace the input and keep the extractor.
        if ((third as StreamExtractor?) != null) {
            return
        }
        val extractors = (second as StreamExtractorFactory).createExtractors(uri, headers)
        ArgChecks.checkNonNegative(extractors.size, "expectedSize")
        val failureDetails = FrozenListBuilder(extractors.size)
        val extractor: StreamExtractor
        // A single candidate is used without sniffing.
        if (extractors.size != 1) {
            for (candidate in extractors) {
                try {
                    if (candidate.sniff(kl)) {
                        third = candidate
                        break
                    }
                    failureDetails.addAll(candidate.sniffFailureDetails())
                } catch (e: EOFException) {
                    // input too short for this extractor; try the next one
                } finally {
                    // A sniff that did not select its extractor must leave the input at the start
                    // position. peekPosition is reset so the next candidate peeks from the same
                    // place.
                    StateChecks.checkState((third as StreamExtractor?) != null || kl.position == position)
                    kl.peekPosition = 0
                }
            }
            extractor = third as StreamExtractor?
                ?: throw UnrecognizedStreamException(
                    "None of the available extractors (" +
                        TextJoiner(", ", 4).join(Utilities.transformList(FrozenList.copyOf(extractors), CommonOps(17))) +
                        ") could read the stream.",
                    failureDetails.build()
                )
        } else {
            extractor = extractors[0]
            third = extractor
        }
        extractor.init(v)
    }

    fun isPixelSet(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var y = row
        var x0 = column
        // Coordinates that fall off the top or left edge wrap to the other side, with a shift of 4
        // - ((n + 4) and 7). With 8 rows, the column shift is 4 - (12 and 7) = 0. With 10 rows, it
        // is 4 - (14 and 7) = -2.
        if (y < 0) {
            y += numRows
            x0 += 4 - ((numRows + 4) and 7)
        }
        if (x0 < 0) {
            x0 += numColumns
            y += 4 - ((numColumns + 4) and 7)
        }
        if (y >= numRows) {
            y -= numRows
        }
        // remember which modules were read
        (third as BitGrid).set(x0, y)
        return (second as BitGrid).get(x0, y)
    }

    fun computeBitPattern(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        // Packs eight modules into one value, most significant bit first, starting at (row - 2,
        // column - 2) and ending at (row, column). The result is 0..255.
        var pattern = 0
        if (isPixelSet(row - 2, column - 2, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row - 2, column - 1, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row - 1, column - 2, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row - 1, column - 1, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row - 1, column, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row, column - 2, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row, column - 1, numRows, numColumns)) {
            pattern = pattern or 1
        }
        pattern = pattern shl 1
        if (isPixelSet(row, column, numRows, numColumns)) {
            pattern = pattern or 1
        }
        return pattern
    }

    override fun secondary(): SecondaryComponent {
        return first as SecondaryComponentImpl
    }

    override fun primary(): PrimaryComponent {
        return third as PrimaryComponentImpl
    }

    fun layoutWidget(oc: LayoutWidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = oc.minWidth
        val minHeight = oc.minHeight
        // Minimums are zeroed while the new width and height are applied, then restored. A
        // negative old minimum is restored as 0.
        oc.minWidth = 0
        oc.minHeight = 0
        oc.applyWidth(width)
        oc.applyHeight(height)
        if (minWidth < 0) {
            oc.minWidth = 0
        } else {
            oc.minWidth = minWidth
        }

        if (minHeight < 0) {
            oc.minHeight = 0
        } else {
            oc.minHeight = minHeight
        }
        val container = first as LayoutWidgetContainer
        container.optimizationLevel = optimizationLevel
        container.layout()
    }

    fun createLoader(): ServiceHolder {
        // Both builder values must be set before a ServiceHolder is built.
        BuilderChecks.requireSet(third as Boolean?, Boolean::class.javaObjectType)
        BuilderChecks.requireSet(first as AppCompatActivity?, Activity::class.java)
        return ServiceHolder(second as ApplicationGraph, SharedModule(28), third as Boolean, first as AppCompatActivity)
    }

    fun getTrackSelector(): TrackChoice {
        return (first as ViewModelScope).state.trackSelector
    }

    override fun onCrash(log: String?, logSummary: String?) {
        try {
            val report = CrashReports.fromTombstone(
                TombstoneParser.parse(log, logSummary),
                second as String?,
                (third as CrashReporter).buildInfo,
                System.currentTimeMillis(),
                (third as CrashReporter).startTime
            )
            val reporter = third as CrashReporter
            val isAnr = "anr" == second as String?
            var saved = false
            if (reporter.enabled) {
                val session = reporter.currentSession()
                if (session != null) {
                    saved = reporter.store.save(session, report)
                    // An upload is scheduled right away only for ANR reports.
                    if (saved && isAnr) {
                        try {
                            reporter.schedule(CrashUploadTask(reporter, 0))
                        } catch (e: Throwable) {
                            // scheduling failures must not break crash handling
                        }
                    }
                }
            }

            // The tombstone file is deleted only after the report was stored. An unsaved crash
            // leaves it on disk.
            if (saved && log != null) {
                TombstoneManager.deleteTombstone(log)
            }
        } catch (e: Throwable) {
            CrashLogger.warn("crash callback failed", e)
        }
    }

    override fun get(): Any? {
        return when (kind.toInt()) {
            // Every call builds a new object; nothing is cached here.
            18 -> {
                val settings = (second as Provider<*>).get() as NetworkSettings?
                val manager = (third as Provider<*>).get() as ConnectivityManager?
                val config = (first as Provider<*>).get() as Config?
                NetworkMonitor(settings, manager, config)
            }
            else -> {
                val setup = (second as BrowserSetup).get() as BrowserSetup
                val defaultSetup = (third as DefaultBrowserSetup).get() as DefaultBrowserSetup
                val activity = (first as ValueBox).value as Activity
                DataHolder(setup, defaultSetup, activity)
            }
        }
    }

    override fun awaitReady(continuation: Continuation<Any?>): Any? {
        val isDefault = first is DefaultBrowserActivity
        val suspended = COROUTINE_SUSPENDED
        // The DefaultBrowserSetup is awaited only when the activity is a DefaultBrowserActivity. A
        // suspended result is passed straight up so the caller suspends too.
        if (isDefault) {
            val result = (third as DefaultBrowserSetup).awaitReady(continuation)
            if (result === suspended) {
                return result
            }
        } else {
            val result = (second as BrowserSetup).awaitReady(continuation)
            if (result === suspended) {
                return result
            }
        }
        return Unit
    }

    fun getVisibleChildCount(): Int {
        val recyclerView = (second as ViewCompatInsets).recyclerView
        val childCount = recyclerView.childCount
        val arrayList = first as ArrayList<*>
        // Children in the hidden list are not counted.
        val size = arrayList.size
        return childCount - size
    }

    fun startLoading(loadable: Loadable, callback: LoadCallback, retryLimit: Int) {
        // Must run on a thread with a Looper; otherwise !! throws.
        val looper = Looper.myLooper()!!
        // Clears first before the new task starts.
        first = null

        val elapsedRealtime = SystemClock.elapsedRealtime()
        val task = LoadTask(this, looper, loadable, callback, retryLimit, elapsedRealtime)

        // Only one task at a time. Starting while third still holds a task fails the check.
        StateChecks.checkState((third as LoadTask?) == null)

        third = task

        task.start()
    }

    fun getVisibleChildAt(positionInAdapter: Int): View? {
        val positionInRecyclerView = toVisibleIndex(positionInAdapter)
        return (second as ViewCompatInsets).recyclerView.getChildAt(positionInRecyclerView)
    }

    fun toVisibleIndex(positionInAdapter: Int): Int {
        val bucket = third as HiddenBucket

        if (positionInAdapter >= 0) {
            val childCount = (second as ViewCompatInsets).recyclerView.childCount
            var position = positionInAdapter
            while (position < childCount) {
                // Skips hidden children, whose positions are set in the bucket. With child 1
                // hidden and position 2: diff = 2 - (2 - 1) = 1, so position becomes 3. There diff
                // = 0 and child 3 is not hidden, so 3 is returned. A negative position, or one at
                // or past childCount, gives -1.
                val diff = positionInAdapter - (position - bucket.countOnesBefore(position))
                if (diff == 0) {
                    while (bucket.get(position)) {
                        position++
                    }
                    return position
                }
                position += diff
            }
        }
        return -1
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            17 -> {
                val bucket = third as HiddenBucket
                val string = bucket.toString()
                "$string, hidden list:${(first as ArrayList<*>).size}"
            }
            else -> {
                super.toString()
            }
        }
    }

    fun getChildAt(position: Int): View? {
        val insets = second as ViewCompatInsets
        return insets.recyclerView.getChildAt(position)
    }

    fun getChildCount(): Int {
        val insets = second as ViewCompatInsets
        return insets.recyclerView.childCount
    }

    fun removeHiddenView(child: View) {
        val removed = (first as ArrayList<View>).remove(child)
        if (removed) {
            val insets = second as ViewCompatInsets
            val viewHolder = RecyclerView.I(child)

            if (viewHolder != null) {
                val recyclerView = insets.recyclerView
                val saved = viewHolder.savedAccessibility

                // Restores the saved accessibility value, deferred through s1 while N() is true,
                // then resets the saved value to 0.
                if (recyclerView.N()) {
                    viewHolder.pendingAccessibility = saved
                    recyclerView.s1.add(viewHolder)
                } else {
                    viewHolder.itemView.setImportantForAccessibility(saved)
                }
                viewHolder.savedAccessibility = 0
            }
        }
    }

    fun addHiddenView(child: View, index: Int, hide: Boolean) {
        val recyclerView = (second as ViewCompatInsets).recyclerView
        val childIndex = if (index < 0) {
            recyclerView.childCount
        } else {
            toVisibleIndex(index)
        }
        val bucket = third as HiddenBucket
        // The bucket is updated before the view is added, so its positions stay aligned with the
        // child indices. A negative index appends at the end.
        bucket.insert(childIndex, hide)

        if (hide) {
            addHiddenChild(child)
        }

        recyclerView.addView(child, childIndex)
        RecyclerView.I(child)

        val listeners = recyclerView.F0
        if (listeners != null) {
            for (i in listeners.size - 1 downTo 0) {
                val lp = child.layoutParams as LayoutParams

                if (lp.width != -1 || lp.height != -1) {
                    CommonOps.illegalState("Pages must fill the whole ViewPager2 (use match_parent)")
                    return
                }
            }
        }
    }

    fun attachView(child: View, index: Int, layoutParams: ViewGroup.LayoutParams, hide: Boolean) {
        val recyclerView = (second as ViewCompatInsets).recyclerView
        val childIndex = if (index < 0) {
            recyclerView.childCount
        } else {
            toVisibleIndex(index)
        }

        val bucket = third as HiddenBucket
        bucket.insert(childIndex, hide)

        if (hide) {
            addHiddenChild(child)
        }

        val viewHolder = RecyclerView.I(child)
        if (viewHolder != null) {
            // Only a detached or ignored holder may be attached again.
            if (!viewHolder.isDetached() && !viewHolder.isIgnored()) {
                throw IllegalArgumentException("Called attach on a child which is not detached: $viewHolder${recyclerView.y()}")
            }
            // -257 clears bit 256, the flag detachView sets with addFlags(256).
            viewHolder.flags = viewHolder.flags and -257
        }

        RecyclerView.b(recyclerView, child, childIndex, layoutParams)
    }

    fun detachView(index: Int) {
        val visibleIndex = toVisibleIndex(index)

        val bucket = third as HiddenBucket
        // The bucket entry is removed at the visible index, so bucket positions keep matching
        // child positions.
        bucket.remove(visibleIndex)

        val recyclerView = (second as ViewCompatInsets).recyclerView
        val child = recyclerView.getChildAt(visibleIndex)
        if (child != null) {
            val viewHolder = RecyclerView.I(child)
            if (viewHolder != null) {
                // Detaching a child that is already detached, and not ignored, is rejected.
                if (viewHolder.isDetached() && !viewHolder.isIgnored()) {
                    throw IllegalArgumentException("called detach on an already detached child $viewHolder${recyclerView.y()}")
                }
                viewHolder.addFlags(256)
            }
        }
        RecyclerView.c(recyclerView, visibleIndex)
    }

    fun addHiddenChild(child: View) {
        (first as ArrayList<View>).add(child)
        val insets = second as ViewCompatInsets
        val viewHolder = RecyclerView.I(child)
        if (viewHolder != null) {
            val itemView = viewHolder.itemView
            val recyclerView = insets.recyclerView
            val pending = viewHolder.pendingAccessibility
            // The value to restore is saved first. A pending value wins over the view's current
            // one, and -1 means none is pending.
            if (pending != -1) {
                viewHolder.savedAccessibility = pending
            } else {
                viewHolder.savedAccessibility = itemView.importantForAccessibility
            }

            // When N() is true, the change is not applied now. It is stored as pending and the
            // holder queued in s1.
            if (recyclerView.N()) {
                viewHolder.pendingAccessibility = 4
                recyclerView.s1.add(viewHolder)
                return
            }
            // 4 is importantForAccessibility "no, hide descendants", which keeps hidden children
            // out of accessibility.
            itemView.setImportantForAccessibility(4)
        }
    }

    fun measureChild(i: Int, nc: LayoutWidget, d: WidgetMeasurer): Boolean {
        val specs = third as MeasureSpecs
        val mcs = nc.dimensionBehaviors
        val s = nc.resolvedMatchDefaults
        specs.horizontalBehavior = mcs[0]
        specs.verticalBehavior = mcs[1]
        specs.horizontalDimension = nc.currentWidth()
        specs.verticalDimension = nc.currentHeight()
        specs.needsSolverPass = false
        specs.measureStrategy = i
        val matchWidth: Boolean = mcs[0] == SizeBehavior.MATCH_CONSTRAINT
        val matchHeight: Boolean = mcs[1] == SizeBehavior.MATCH_CONSTRAINT
        val ratio = matchWidth && nc.dimensionRatio > 0.0f
        val ratioisThere = matchHeight && nc.dimensionRatio > 0.0f
        // A match-constraint side with a dimension ratio and match default 4 is measured as FIXED.
        if (ratio && s[0] == 4) {
            specs.horizontalBehavior = SizeBehavior.FIXED
        }
        if (ratioisThere && s[1] == 4) {
            specs.verticalBehavior = SizeBehavior.FIXED
        }
        d.measure(nc, specs)
        nc.applyWidth(specs.measuredWidth)
        nc.applyHeight(specs.measuredHeight)
        nc.hasBaseline = specs.measuredHasBaseline
        nc.applyBaselineDistance(specs.measuredBaseline)
        // measureStrategy is reset to 0 after measuring. The return value reports whether the
        // solver still has to run.
        specs.measureStrategy = 0

        return specs.needsSolverPass
    }

    fun currentLocales(): LocaleGroup {
        val locales = LocaleList.getDefault()
        return synchronized(first as SyncLock) {
            val current = third as LocaleGroup?
            if (current == null || locales !== second as LocaleList?) {
                val size = locales.size()
                val items = ArrayList<LocaleItem>(size)
                for (i in 0 until size) {
                    items.add(LocaleItem(locales.get(i)))
                }
                val group = LocaleGroup(items)
                second = locales
                third = group
                group
            } else {
                current
            }
        }
    }

    fun getRenderer(): RenderSettings {
        return (first as ViewModelScope).state.renderer
    }

    fun getDuration(): Long {
        return (first as ViewModelScope).state.duration
    }

    fun setCallback(c: PlaybackCallback) {
        (first as ViewModelScope).state.callback = c
    }

    fun setRenderer(a: RenderSettings) {
        (first as ViewModelScope).state.renderer = a
    }

    fun setTrackSelector(b: TrackChoice) {
        (first as ViewModelScope).state.trackSelector = b
    }

    fun setDuration(d: Long) {
        (first as ViewModelScope).state.duration = d
    }

    fun getCallback(): PlaybackCallback {
        return (first as ViewModelScope).state.callback
    }

    fun collectConstrainedWidgets(oc: LayoutWidgetContainer) {
        val list = second as ArrayList<LayoutWidget>
        list.clear()
        val size = oc.children.size
        for (i in 0 until size) {
            val widget = oc.children.get(i) as LayoutWidget
            val behaviors = widget.dimensionBehaviors
            // The list is rebuilt from scratch with children that are match-constraint on either
            // axis. The dependency graph is then marked dirty.
            if (behaviors[0] == SizeBehavior.MATCH_CONSTRAINT || behaviors[1] == SizeBehavior.MATCH_CONSTRAINT) {
                list.add(widget)
            }
        }
        oc.dependencyGraph.dirty = true
    }

    fun saveToDownloads(source: SourceStream, displayName: String, folder: String): Long {
        // The file goes to Downloads/<folder> through MediaStore.Downloads.
        val relativePath = Environment.DIRECTORY_DOWNLOADS + "/" + folder
        val values = ContentValues()
        values.put("_display_name", displayName)
        values.put("relative_path", relativePath)
        val contentResolver = (second as BrowserApp).contentResolver
        // If MediaStore refuses the insert, a warning is logged and 0 is returned instead of
        // throwing.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            try {
                val stream = contentResolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
                return stream.use { StreamUtils.copyTo(source, it, 8192) }
            } catch (e: Exception) {
                // drop the incomplete entry before reporting the failure
                contentResolver.delete(uri, null, null)
                throw (e as? IOException) ?: IOException(e)
            }
        }
        AppActions.logWarning("MediaStore refused ".plus(displayName))
        return 0L
    }

    fun discoverInitializers(bundle: Bundle?) {
        val discovered = third as HashSet<Class<*>>
        val startup = (first as Context).getString(R.string.androidx_startup)
        if (bundle != null) {
            try {
                val initializing = HashSet<Class<*>>()
                for (key in bundle.keySet()) {
                    // A metadata entry counts only when its value equals the androidx_startup
                    // string. Its key is then loaded as a class name, and only StartupInitializer
                    // subclasses are kept. A key naming a missing class becomes StartupFailure.
                    if (startup == bundle.getString(key, null)) {
                        val component = Class.forName(key)
                        if (Initializer::class.java.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                // One initializing set is shared across the whole pass, so cycles are found across
                // all discovered components.
                for (component in discovered) {
                    initialize(component, initializing)
                }
            } catch (e: ClassNotFoundException) {
                throw StartupException(e)
            }
        }
    }

    fun initialize(component: Class<*>, initializing: HashSet<Class<*>>): Any? {
        val initialized = second as HashMap<Class<*>, Any?>
        val tracing = androidx.tracing.Trace.isEnabled()
        var result: Any? = null
        try {
            if (tracing) {
                val simpleName = component.simpleName
                // Names longer than 127 characters are cut to 127 for Trace.beginSection.
                Trace.beginSection(if (simpleName.length > 127) simpleName.substring(0, 127) else simpleName)
            }
            // The initializing set holds the chain currently being built. Reaching a class already
            // in it means a dependency cycle. One level up, that exception arrives wrapped in
            // StartupFailure.
            if (initializing.contains(component)) {
                throw IllegalStateException("Cannot initialize " + component.name + ". Cycle detected.")
            }
            if (!initialized.containsKey(component)) {
                initializing.add(component)
                try {
                    val initializer = component.getDeclaredConstructor().newInstance() as Initializer<*>
                    val dependencies = initializer.dependencies()
                    if (!dependencies.isEmpty()) {
                        for (dependency in dependencies) {
                            // Dependencies are created before the initializer that needs them.
                            // Each result, null included, is cached, so each class is created
                            // once.
                            if (!initialized.containsKey(dependency)) {
                                initialize(dependency as Class<*>, initializing)
                            }
                        }
                    }
                    result = initializer.create(first as Context)
                    initializing.remove(component)
                    initialized.put(component, result)
                } catch (e: Throwable) {
                    throw StartupException(e)
                }
            } else {
                result = initialized.get(component)
            }
        } finally {
            Trace.endSection()
        }
        return result
    }

    companion object {
        @Volatile
        @JvmField
        var instance: DataHolder? = null

        @JvmField
        val instanceLock = Any()

        @JvmField
        val TYPE_THREE = RetryAction(3, -9223372036854775807L)

        @JvmField
        val TYPE_TWO = RetryAction(2, -9223372036854775807L)

        @JvmField
        val TYPE_ZERO = RetryAction(0, -9223372036854775807L)

        @JvmStatic
        fun getInstance(context: Context): DataHolder {
            // Double-checked locking: instance is volatile, so a fully built holder is seen
            // without taking the lock. The holder keeps only the application context.
            if (instance == null) {
                synchronized(instanceLock) {
                    if (instance == null) {
                        instance = DataHolder(context)
                    }
                }
            }
            return instance!!
        }
    }
}
