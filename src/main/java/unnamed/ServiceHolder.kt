package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.zenveria.app.BrowserApp

import java.io.InterruptedIOException
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.Inflater

import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

// The meaning of the four slots depends on [kind]; each constructor sets one layout.
class ServiceHolder : Provider<Any?>, SocketStreams, CueDataParser {
    var primary:    Any?  = null
    var secondary:  Any?  = null
    var tertiary:   Any?  = null
    var quaternary: Any?  = null
    var kind:       Byte  = 0

    // Emoji metadata: builds the code point table and the lookup trie from the flatbuffer list.
    constructor(typeface: Typeface, metadata: EmojiMetadataList) {
        kind       = 18
        quaternary = typeface
        primary    = metadata
        tertiary   = EmojiTrieNode(1024)
        // A zero field offset means the field is absent, and the list length is then 0. Otherwise
        // the stored offset is followed to the vector, whose first int is its length.
        val listOffset = metadata.fieldOffset(6)
        val listLength = if (listOffset != 0) {
            val vectorOffset = listOffset + metadata.bbPos
            val vectorStart = (metadata.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            (metadata.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        // Two chars are reserved per glyph, so an id above U+FFFF fits as a surrogate pair at
        // index * 2.
        secondary = CharArray(listLength * 2)
        val countOffset = metadata.fieldOffset(6)
        val count = if (countOffset != 0) {
            val vectorOffset = countOffset + metadata.bbPos
            val vectorStart = (metadata.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            (metadata.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        for (index in 0 until count) {
            val glyph = EmojiGlyph(this, index)
            val idItem = glyph.metadataItem()
            val idOffset = idItem.fieldOffset(4)
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.bbPos) else 0,
                secondary as CharArray,
                index * 2
            )
            val lengthItem = glyph.metadataItem()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsLength = if (lengthOffset != 0) {
                val vectorOffset = lengthOffset + lengthItem.bbPos
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            // Each glyph must have at least one code point before it is put into the trie.
            Checks.checkArgument("invalid metadata codepoint length", codepointsLength > 0)
            val root = tertiary as EmojiTrieNode
            val endItem = glyph.metadataItem()
            val endOffset = endItem.fieldOffset(16)
            val endLength = if (endOffset != 0) {
                val vectorOffset = endOffset + endItem.bbPos
                val vectorStart = (endItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                (endItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            // The end index is inclusive, so a glyph with 3 code points covers indexes 0..2.
            root.put(glyph, 0, endLength - 1)
        }
    }

    constructor(p0: ResourceProvider, p1: AppComponent, p2: ProviderBundle, p3: BrowserApp) {
        kind       = 26
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    constructor(p0: ResourceProvider, p1: AppComponent, p2: ProfileStore, p3: SettingKey, tracker: KeyTracker) {
        kind       = 28
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    constructor(p0: ResourceProvider, p1: AppComponent, p2: QueueStore, p3: BrowserApp) {
        kind       = 17
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    constructor(p0: TouchHandler) {
        kind       = 25
        quaternary = p0
        secondary  = TouchState.Unknown
    }

    constructor(b: Byte) {
        kind = b
        when (b.toInt()) {
            13 -> {
                primary    = ListPool(10)
                secondary  = CompactMap(0)
                tertiary   = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }
            14 -> {
                // The queues are, in order, ready calls, running async calls and running sync
                // calls.
                secondary  = ArrayDeque<Any?>()
                tertiary   = ArrayDeque<Any?>()
                quaternary = ArrayDeque<Any?>()
            }
            16 -> {
                // This holds the added fragments, the active state managers by who, and the saved
                // states by who.
                primary   = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary  = HashMap<Any?, Any?>()
            }
            21 -> {
                tertiary = SwitchTask(this, 24.toByte())
            }
            22 -> {
                secondary = RoutingChangeListener(this)
            }
            24 -> {
                primary   = ByteReader()
                secondary = ByteReader()
                tertiary  = BitmapCueBuilder()
            }
        }
    }

    constructor(track: AudioTrack, gf: PeerAdapter) {
        kind       = 2
        primary    = track
        secondary  = gf
        val handler = MediaUtil.createHandler(null)
        tertiary   = handler
        val listener = DownloadManager2(this)
        quaternary = listener
        track.addOnRoutingChangedListener(listener, handler)
    }

    constructor(context: Context?) {
        kind      = 3
        primary   = context?.applicationContext
        tertiary  = ConfigDefaults.STANDARD
        // Without a context, the application context is null and a fallback is stored.
        if (context == null) quaternary = NvHolder.FALLBACK
    }

    constructor(socket: Socket) {
        kind       = 12
        primary    = socket
        secondary  = AtomicInteger()
        tertiary   = NestedScrollDelegate(this)
        quaternary = ProviderHandle(this)
    }

    constructor(target: OutputTarget) {
        kind       = 0
        primary    = target
        secondary  = EMPTY_BYTES
        tertiary   = IntArray(32)
    }

    constructor(flags: FlagSet, first: FlagCell, second: FlagCell, third: FlagCell, source: ContentSource) {
        kind       = 6
        primary    = first
        secondary  = second
        tertiary   = third
        quaternary = source
    }

    constructor(store: SettingsStore, key: SettingKey, fallback: Enum<*>, enumClass: Class<*>) {
        kind       = 15
        primary    = store
        secondary  = fallback
        tertiary   = enumClass
        // The entry defaults to the fallback's int value, and storeValue writes the same kind of
        // value.
        quaternary = PreferenceEntry(store, key, (fallback as IntValued).value, 23.toByte(), false)
    }

    constructor(e: EventParent) {
        kind       = 20
        primary    = e
        secondary  = EventRouter()
        LinkedHashSet<Any?>()
        tertiary   = LinkedHashSet<Any?>()
        quaternary = LinkedHashSet<Any?>()
    }

    constructor(client: CoreClient, queue: RequestQueue, log: EventLog, cache: ResultCache) {
        kind       = 8
        primary    = client
        secondary  = queue
        tertiary   = log
        quaternary = cache
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, b: Byte) {
        kind       = b
        primary    = first
        secondary  = second
        tertiary   = third
        quaternary = fourth
    }

    constructor(host: HostInfo, keys: KeyInfo, paths: PathConfig) {
        kind      = 23
        primary   = host
        secondary = keys
        tertiary  = paths
    }

    constructor(source: EventSource, mapper: EventMapper, scope: EventScope) {
        kind      = 7
        primary   = source
        secondary = mapper
        tertiary  = scope
        val block = ProducerBlock(this, null, 17.toByte())
        quaternary = callbackFlow(block as suspend ProducerScope<Any?>.() -> Unit)
    }

    constructor(owner: StateOwner) {
        kind       = 1
        primary    = owner
        secondary  = null
        tertiary   = InitialState.DEFAULT
        quaternary = null
    }

    constructor(sources: SourceList?, first: ListCallback, second: ListCallback, third: ListCallback) {
        kind = 19
        // The list is copied, so later changes to sources are not seen. A null list becomes
        // SourceList.EMPTY.
        val list: FrozenList = if (sources != null) {
            FrozenList.copyOf(sources)
        } else {
            SourceList.EMPTY
        }
        primary    = list
        secondary  = first
        tertiary   = second
        quaternary = third
    }

    constructor(store: PersistentStore, tasks: List<Any?>) {
        kind       = 11
        quaternary = store
        primary    = Locks.newLock()
        secondary  = OneShotSignal()
        // The task list is copied into a mutable list owned by this holder.
        tertiary   = tasks.toMutableList()
    }

    constructor(graph: AppGraph, host: ThemeHost, forceDark: Boolean?, activity: AppCompatActivity) {
        kind      = 9
        tertiary  = graph
        primary   = forceDark
        secondary = activity
        val browserProvider = graph.browserProvider
        val prefsProvider = graph.prefsProvider
        val downloadsProvider = graph.downloadsProvider
        val systemProvider = graph.systemProvider
        val ioProvider = graph.ioProvider
        val eventsProvider = graph.eventsProvider
        val factory2 = SharedFactory(browserProvider, prefsProvider, downloadsProvider, systemProvider, ioProvider, eventsProvider, 2.toByte())
        val factory1 = SharedFactory(browserProvider, prefsProvider, downloadsProvider, systemProvider, ioProvider, eventsProvider, 1.toByte())
        val factory0 = SharedFactory(browserProvider, prefsProvider, downloadsProvider, systemProvider, ioProvider, eventsProvider, 0.toByte())
        val factory5 = SharedFactory(browserProvider, prefsProvider, downloadsProvider, systemProvider, ioProvider, eventsProvider, 5.toByte())
        val factory4 = SharedFactory(browserProvider, prefsProvider, downloadsProvider, systemProvider, ioProvider, eventsProvider, 4.toByte())
        val componentProvider = graph.componentProvider
        val extrasProvider = graph.extrasProvider
        quaternary = DoubleCheck.provider(
            ProviderBundle(componentProvider, factory2, factory1, factory0, factory5, factory4, extrasProvider, 9.toByte())
        )
    }

    constructor(layout: SlotLayout, flags: BooleanArray) {
        kind      = 27
        primary   = layout
        secondary = flags
        val count = layout.count
        // Both arrays match the layout's slot count.
        tertiary   = BooleanArray(count)
        quaternary = BooleanArray(count)
    }

    // Finishes the given calls and starts ready calls while the running limits (64 total, 5 per host) allow.
    fun promoteAndRun(promoted: QueuedCall? = null, finishedSync: InFlightCall? = null, finishedAsync: QueuedCall? = null) {
        val shutdown = executorService().isShutdown
        // Queue changes happen under the lock. Executing and failing calls happen after it is
        // released, so callbacks never run while it is held.
        val batch = synchronized(this) {
            val ready = secondary as ArrayDeque<QueuedCall>
            val running = tertiary as ArrayDeque<QueuedCall>
            val runningSync = quaternary as ArrayDeque<InFlightCall>
            // A finished call must be in its running queue; a second finish for the same call
            // throws.
            if (finishedSync != null && !runningSync.remove(finishedSync)) {
                throw IllegalStateException("Call wasn't in-flight!")
            }
            if (finishedAsync != null) {
                // The host count drops before the removal check, so it is decremented even when
                // the check then throws.
                finishedAsync.hostCallCount.decrementAndGet()
                if (!running.remove(finishedAsync)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
            }
            if (promoted != null) {
                ready.add(promoted)
                // Calls to the same host share one counter, so the limit of 5 counts every running
                // call for that host.
                val existing = findCallForHost(promoted.call.request.url.host)
                if (existing != null) {
                    promoted.hostCallCount = existing.hostCallCount
                }
            }
            if ((finishedSync != null || finishedAsync != null) && (shutdown || running.isEmpty())) {
                runningSync.isEmpty()
            }
            if (!shutdown) {
                val executable = ArrayList<QueuedCall>()
                val iterator = ready.iterator()
                while (iterator.hasNext()) {
                    val call = iterator.next()
                    // Scanning stops at 64 running calls. A call already at 5 calls for its host
                    // is skipped but stays queued in order.
                    if (running.size >= 64) {
                        break
                    }
                    if (call.hostCallCount.get() < 5) {
                        iterator.remove()
                        call.hostCallCount.incrementAndGet()
                        executable.add(call)
                        running.add(call)
                    }
                }
                CallBatch(executable)
            } else {
                // After shutdown, every queued call is drained and failed below. None of them
                // enters the running queue.
                val remaining = ready.toMutableList()
                ready.clear()
                CallBatch(remaining)
            }
        }
        val calls = batch.items
        val size = calls.size
        for (index in 0 until size) {
            val asyncCall = calls[index] as QueuedCall
            if (shutdown) {
                val failure = InterruptedIOException("executor rejected")
                failure.initCause(null)
                asyncCall.call.abort(failure)
                asyncCall.callback.onFailure(failure)
            } else {
                val executor: Executor = executorService()
                val call = asyncCall.call
                var success = false
                try {
                    executor.execute(asyncCall)
                    success = true
                } catch (e: RejectedExecutionException) {
                    val failure = InterruptedIOException("executor rejected")
                    failure.initCause(e)
                    asyncCall.call.abort(failure)
                    asyncCall.callback.onFailure(failure)
                } finally {
                    // A rejected call was counted as running. Finishing it here frees its host and
                    // total slots and lets the next ready calls start.
                    if (!success) {
                        call.client.dispatcher.promoteAndRun(finishedAsync = asyncCall)
                    }
                }
            }
        }
    }

    fun activeStateManagers(): ArrayList<androidx.fragment.app.d> {
        val result = ArrayList<androidx.fragment.app.d>()
        for (stateManager in (secondary as HashMap<String?, androidx.fragment.app.d?>).values) {
            if (stateManager != null) {
                result.add(stateManager)
            }
        }
        return result
    }

    fun activeFragments(): ArrayList<PageFragment?> {
        val result = ArrayList<PageFragment?>()
        for (stateManager in (secondary as HashMap<String?, androidx.fragment.app.d?>).values) {
            if (stateManager != null) {
                result.add(stateManager.c)
            } else {
                result.add(null)
            }
        }
        return result
    }

    fun nestedScope(): TaskScope? {
        val scope = (tertiary as ScopeSupplier).current() as TaskScope?
        if (scope != null) {
            return scope
        }
        Failures.illegalState("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        return null
    }

    fun addedFragments(): List<*> {
        val added = primary as ArrayList<*>
        // The empty list returned here is shared and immutable. Otherwise a copy is made under the
        // list's lock, so callers can iterate while fragments are added.
        if (added.isEmpty()) {
            return Collections.EMPTY_LIST
        }
        synchronized(added) {
            return ArrayList(added)
        }
    }

    fun horizontalHelper(layout: ItemLayout): AxisHelper {
        val helper = quaternary as AxisHelper?
        if (helper != null && helper.layout === layout) {
            return helper
        }
        val created = AxisHelper(layout, 0.toByte())
        quaternary = created
        return created
    }

    fun verticalHelper(layout: ItemLayout): AxisHelper {
        val helper = tertiary as AxisHelper?
        if (helper != null && helper.layout === layout) {
            return helper
        }
        val created = AxisHelper(layout, 1.toByte())
        tertiary = created
        return created
    }

    fun makeActive(stateManager: androidx.fragment.app.d) {
        val fragment = stateManager.c
        val who = fragment.who
        val active = secondary as HashMap<String?, androidx.fragment.app.d?>
        // An existing entry for the same who is kept, and the new manager is ignored.
        if (active[who] != null) {
            return
        }
        active[fragment.who] = stateManager
        if (androidx.fragment.app.c.K(2)) {
            fragment.toString()
        }
    }

    fun makeInactive(stateManager: androidx.fragment.app.d) {
        val active = secondary as HashMap<String?, androidx.fragment.app.d?>
        val fragment = stateManager.c
        if (fragment.retainInstance) {
            (quaternary as RetainedFragments).removeRetained(fragment)
        }
        // The entry is cleared only if it still belongs to this state manager. The key keeps a
        // null value, so activeFragments reports null for it.
        if (active[fragment.who] === stateManager && active.put(fragment.who, null) != null
                && androidx.fragment.app.c.K(2)) {
            fragment.toString()
        }
    }

    fun themeState(): StateFlow<Any?> {
        val forceDark = primary as Boolean
        val graph = tertiary as AppGraph
        val component = graph.componentProvider.get() as AppComponent
        val scope = graph.scopeProvider.get() as CoroutineScope
        return (
            if (forceDark) flowOf(ThemeMode.DARK) else component.themeSource.themeFlow()
        ).stateIn(
            scope,
            SharingStarted.Eagerly,
            null
        )
    }

    // Runs the start-up tasks once; later calls return as soon as the signal is complete.
    suspend fun runIfNeeded() {
        val done: CompletableSignal = secondary as OneShotSignal
        if (done.isCompleted()) {
            return
        }
        val lock = primary as SuspendLock
        lock.lock()
        try {
            // Checked again under the lock, because another caller may have finished the tasks
            // while this one waited.
            if (done.isCompleted()) {
                return
            }
            runTasks()
            // If runTasks throws, the signal stays incomplete and the next call retries. The
            // finally block still releases the lock.
            done.complete(Unit)
        } finally {
            lock.unlock(null)
        }
    }

    suspend fun storeValue(e: Enum<*>) {
        val entry = quaternary as PreferenceEntry
        val value = (e as IntValued).value
        entry.write(value)
    }

    fun setSavedState(who: String?, state: Bundle?): Bundle? {
        val saved = tertiary as HashMap<String?, Bundle>
        if (state != null) {
            // A null state removes the entry. Both branches return the previous bundle or null.
            return saved.put(who, state)
        }
        return saved.remove(who)
    }

    fun snapToTarget() {
        val view = primary as RecyclerView?
        if (view != null) {
            val layout = view.q0
            if (layout != null) {
                val snapView = findSnapView(layout)
                if (snapView != null) {
                    val distance = calculateDistance(layout, snapView)
                    val dx = distance[0]
                    // A view already centered causes no scroll.
                    if (dx != 0 || distance[1] != 0) {
                        (primary as RecyclerView).j0(dx, distance[1], false)
                        return
                    }
                }
            }
        }
    }

    fun cancelDispatch(event: PointerEventData) {
        // A cancel is sent only while dispatching, but the state always ends as NotDispatching.
        if (secondary as TouchState == TouchState.Dispatching) {
            val coordinates = primary as LayoutPosition?
            if (coordinates == null) {
                Failures.illegalState("layoutCoordinates not set")
                return
            }
            val offset = coordinates.toRootOffset(0L)
            val handler = quaternary as TouchHandler
            PointerUtil.dispatchAsMotionEvent(event, offset, BoundAction(handler, 27.toByte()), true)
        }
        secondary = TouchState.NotDispatching
    }

    fun valueChanges(): Flow<Any?> {
        val flow = (quaternary as PreferenceEntry).changes()
        return MappedFlow(flow, this, 2.toByte()).distinctUntilChanged()
    }

    fun addFragment(fragment: PageFragment) {
        // Adding the same fragment twice fails instead of duplicating it.
        if (!(primary as ArrayList<PageFragment>).contains(fragment)) {
            synchronized(primary as ArrayList<PageFragment>) {
                (primary as ArrayList<PageFragment>).add(fragment)
            }
            fragment.added = true
            return
        }
        ValueErrors.failWith(fragment, "Fragment already added: ")
    }

    // PGS: optionally inflates the payload, then reads palette, object and window sections up to each end segment.
    override fun parse(data: ByteArray, offset: Int, length: Int, options: CueOutputOptions, output: ResultConsumer) {
        val builder = tertiary as BitmapCueBuilder
        val palette = builder.colors
        val bitmapData = builder.bitmapData
        val inflated = secondary as ByteReader
        val buffer = primary as ByteReader
        buffer.wrap(offset + length, data)
        buffer.setPosition(offset)
        var inflater = quaternary as Inflater?
        if (inflater == null) {
            inflater = Inflater()
            quaternary = inflater
        }
        // A leading 0x78 byte marks a zlib stream. When it inflates, parsing reads the inflated
        // bytes instead of the input; otherwise the raw bytes are parsed.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120 && MediaUtil.inflate(buffer, inflated, inflater)) {
            val inflatedData = inflated.data
            buffer.wrap(inflated.limit, inflatedData)
        }
        builder.planeWidth = 0
        builder.planeHeight = 0
        builder.bitmapX = 0
        builder.bitmapY = 0
        builder.bitmapWidth = 0
        builder.bitmapHeight = 0
        bitmapData.resetTo(0)
        builder.colorsSet = false
        val cues = ArrayList<SubtitleCue>()
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.limit
            val sectionType = buffer.readUnsignedByte()
            val sectionLength = buffer.readUnsignedShort()
            val nextSectionPosition = buffer.position + sectionLength
            var cue: SubtitleCue?
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit)
                cue = null
            } else {
                if (sectionType != 128) {
                    when (sectionType) {
                        20 -> run section@{
                            // A palette section is 2 bytes of header plus 5 bytes per entry. Other
                            // lengths skip it, and the palette stays unset. For example, 12 bytes
                            // gives 12 / 5 = 2 entries.
                            if (sectionLength % 5 != 2) {
                                return@section
                            }
                            buffer.skipBytes(2)
                            // Entries the section does not list stay 0, which is fully
                            // transparent.
                            Arrays.fill(palette, 0)
                            val entryCount = sectionLength / 5
                            for (entry in 0 until entryCount) {
                                val entryId = buffer.readUnsignedByte()
                                val luma = buffer.readUnsignedByte()
                                // The entry order is Y, Cr, Cb, alpha, so colorR holds Cr and
                                // colorB holds Cb.
                                val colorR = buffer.readUnsignedByte()
                                val colorB = buffer.readUnsignedByte()
                                val alpha = buffer.readUnsignedByte()
                                val y = luma.toDouble()
                                val cr = (colorR - 128).toDouble()
                                val cb = (colorB - 128).toDouble()
                                // These are the standard YCbCr to RGB factors. Each channel is
                                // clamped to 0..255 and packed as ARGB with the entry's alpha.
                                val argb = (alpha shl 24) or
                                        (MediaUtil.constrainValue((1.402 * cr + y).toInt(), 0, 255) shl 16) or
                                        (MediaUtil.constrainValue((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255) shl 8)
                                palette[entryId] = MediaUtil.constrainValue((cb * 1.772 + y).toInt(), 0, 255) or argb
                            }
                            builder.colorsSet = true
                        }
                        21 -> run section@{
                            if (sectionLength < 4) {
                                return@section
                            }
                            buffer.skipBytes(3)
                            // The high bit marks the first fragment of an object. Only that
                            // fragment carries the total size and the bitmap dimensions.
                            val isBaseSection = (0x80 and buffer.readUnsignedByte()) != 0
                            var remaining = sectionLength - 4
                            if (isBaseSection) {
                                if (remaining < 7) {
                                    return@section
                                }
                                var totalLength = buffer.readUnsignedInt24()
                                if (totalLength < 4) {
                                    return@section
                                }
                                builder.bitmapWidth = buffer.readUnsignedShort()
                                builder.bitmapHeight = buffer.readUnsignedShort()
                                // The 24-bit total includes the 4 bytes of width and height just
                                // read. For example, 1004 leaves 1000 bytes of run-length data.
                                totalLength -= 4
                                bitmapData.resetTo(totalLength)
                                // 11 bytes are consumed so far: 4 of header, 3 of total length, 4
                                // of dimensions. A 100-byte first fragment therefore brings 89
                                // data bytes.
                                remaining = sectionLength - 11
                            }
                            val position = bitmapData.position
                            val dataLimit = bitmapData.limit
                            if (position < dataLimit && remaining > 0) {
                                // Later fragments append after earlier ones, and nothing is
                                // written past the announced total.
                                val count = Math.min(remaining, dataLimit - position)
                                buffer.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }
                        22 -> run section@{
                            if (sectionLength < 19) {
                                return@section
                            }
                            builder.planeWidth = buffer.readUnsignedShort()
                            builder.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            builder.bitmapX = buffer.readUnsignedShort()
                            builder.bitmapY = buffer.readUnsignedShort()
                        }
                        else -> {}
                    }
                    cue = null
                } else {
                    // A cue is built only when the plane, the bitmap size and the palette are all
                    // set and every announced bitmap byte has arrived. Otherwise this end segment
                    // yields nothing.
                    if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0
                            && builder.bitmapHeight != 0 && bitmapData.limit != 0
                            && bitmapData.position == bitmapData.limit && builder.colorsSet) {
                        bitmapData.setPosition(0)
                        val pixelCount = builder.bitmapWidth * builder.bitmapHeight
                        val argbBitmapData = IntArray(pixelCount)
                        var pixel = 0
                        while (pixel < pixelCount) {
                            val colorIndex = bitmapData.readUnsignedByte()
                            val next: Int
                            if (colorIndex != 0) {
                                next = pixel + 1
                                argbBitmapData[pixel] = palette[colorIndex]
                            } else {
                                val switchBits = bitmapData.readUnsignedByte()
                                // A zero byte followed by a zero byte ends a line and does not
                                // advance the pixel index.
                                if (switchBits == 0) {
                                    continue
                                }
                                // Bit 0x40 selects a 14-bit run length from this byte and the
                                // next. Bit 0x80 means a palette index byte follows; otherwise the
                                // run uses palette[0]. For example, 00 8A 03 gives 10 pixels of
                                // palette[3].
                                val runLength = if ((switchBits and 0x40) == 0) {
                                    switchBits and 0x3f
                                } else {
                                    ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                }
                                val color = if ((switchBits and 0x80) == 0) palette[0] else palette[bitmapData.readUnsignedByte()]
                                // Runs are clamped so a long run cannot write past the bitmap.
                                next = Math.min(runLength + pixel, pixelCount)
                                Arrays.fill(argbBitmapData, pixel, next, color)
                            }
                            pixel = next
                        }
                        val bitmap = Bitmap.createBitmap(argbBitmapData, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888)
                        val bitmapX = builder.bitmapX.toFloat()
                        val planeWidth = builder.planeWidth.toFloat()
                        val bitmapY = builder.bitmapY.toFloat()
                        val planeHeight = builder.planeHeight.toFloat()
                        // Position and size are fractions of the plane. For example, bitmapX 480
                        // on a 1920-wide plane gives 0.25.
                        val widthFraction = builder.bitmapWidth / planeWidth
                        val heightFraction = builder.bitmapHeight / planeHeight
                        cue = SubtitleCue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Int.MIN_VALUE,
                                -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Int.MIN_VALUE, 0.0f, 0)
                    } else {
                        cue = null
                    }
                    // State is cleared after every end segment, so the next set of sections starts
                    // empty even if no cue was produced.
                    builder.planeWidth = 0
                    builder.planeHeight = 0
                    builder.bitmapX = 0
                    builder.bitmapY = 0
                    builder.bitmapWidth = 0
                    builder.bitmapHeight = 0
                    bitmapData.resetTo(0)
                    builder.colorsSet = false
                }
                // The next section starts from its declared length, whatever the section handler
                // consumed.
                buffer.setPosition(nextSectionPosition)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    fun addInput(input: EventInput) {
        if ((quaternary as LinkedHashSet<Any?>).add(input)) {
            (secondary as EventRouter).register(this, input, -1)
        }
    }

    fun addPriorityInput(input: PriorityInput, priority: Int) {
        // Only priorities 0 and 1 are accepted; addInput registers with -1.
        if (priority != 1 && priority != 0) {
            Failures.invalidArgument(TextSupport.prefixed(priority, "Unsupported priority value: "))
            return
        }
        if ((quaternary as LinkedHashSet<Any?>).add(input)) {
            (secondary as EventRouter).register(this, input, priority)
        }
    }

    fun attachTo(view: RecyclerView?) {
        val listener = secondary as RoutingChangeListener
        val current = primary as RecyclerView?
        if (current !== view) {
            // The listener and the fling link are removed from the old view before the new one is
            // attached.
            if (current != null) {
                val listeners = current.i1
                listeners?.remove(listener)
                (primary as RecyclerView).Y0 = null
            }
            primary = view
            if (view != null) {
                // A view accepts only one fling listener; attaching to a view that has another
                // fails.
                if (view.Y0 == null) {
                    view.h(listener)
                    (primary as RecyclerView).Y0 = this
                    Scroller((primary as RecyclerView).context, DecelerateInterpolator())
                    snapToTarget()
                    return
                }
                Failures.illegalState("An instance of OnFlingListener already set.")
            }
        }
    }

    override fun get(): Any? = when (kind.toInt()) {
        6 -> {
            val first = (primary as FlagCell).value as Boolean
            val second = (secondary as FlagCell).value as Boolean
            val third = (tertiary as FlagCell).value as Boolean
            val source = (quaternary as ContentSource).get() as ContentSource
            // Any set flag replaces the source with the no-op source.
            if (first || second || third) NoopSource.INSTANCE else source
        }
        else -> {
            // Every call builds a new controller from the current instances.
            val application = (primary as Provider<*>).get() as Application
            val manager = (secondary as dagger.Lazy<*>).get() as DownloadManager
            val settings = (tertiary as Provider<*>).get() as DownloadSettings
            val component = (quaternary as Provider<*>).get() as AppComponent
            DownloadController(application, manager, settings, component)
        }
    }

    fun calculateDistance(layout: ItemLayout, target: View): IntArray {
        val distance = IntArray(2)
        if (layout.canScrollHorizontally()) {
            distance[0] = distanceToCenter(target, horizontalHelper(layout))
        } else {
            distance[0] = 0
        }
        if (layout.canScrollVertically()) {
            distance[1] = distanceToCenter(target, verticalHelper(layout))
            return distance
        }
        distance[1] = 0
        return distance
    }

    suspend fun resolvePolicy(): Any? {
        val component = secondary as AppComponent
        val disabled = component.disabledFlag.read()
        // A set disabled flag overrides the stored policy.
        if (disabled as Boolean) {
            return SchedulePolicy.NEVER
        }
        return component.policySetting.currentValue()
    }

    override fun source(): ByteSource = tertiary as NestedScrollDelegate

    // Depth-first visit that appends dependencies before the node itself.
    fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Nodes already emitted are skipped, so shared dependencies appear once.
        if (result.contains(node)) {
            return
        }
        // A node met again while it is still on the current path means a cycle, which fails.
        if (!visiting.contains(node)) {
            visiting.add(node)
            val edges = (secondary as CompactMap).get(node) as ArrayList<*>?
            if (edges != null) {
                val size = edges.size
                for (index in 0 until size) {
                    visit(edges[index], result, visiting)
                }
            }
            visiting.remove(node)
            // A node is appended only after all its dependencies, so the result is in dependency
            // order.
            result.add(node)
            return
        }
        ThrowSupport.fail("This graph contains cyclic dependencies")
    }

    fun startTransition(input: EventInput, event: TransitionEvent?) {
        val router = secondary as EventRouter
        // A transition starts only from phase 0. Setting -1 makes later calls no-ops until the
        // phase is reset.
        if (router.phase == 0) {
            val handler = router.findHandler(-1)
            router.activeHandler = handler
            router.phase = -1
            router.activeInput = input
            if (event != null) {
                handler?.onStarted(event)
                router.stateFlow.update(null, InProgressState(event))
            }
        }
    }

    suspend fun dispatchPostFling(consumed: Long, available: Long): PackedVelocity {
        val parent = (primary as ScrollNode?)?.parentNode()
        var velocity = 0L
        // Without a parent, the post-fling goes to the fallback node. With neither, zero velocity
        // is returned.
        if (parent == null) {
            val fallback = secondary as ScrollNode?
            if (fallback != null) {
                velocity = (fallback.onPostFling(consumed, available) as PackedVelocity).packed
            }
        } else {
            val node = (primary as ScrollNode?)?.parentNode()
            if (node != null) {
                velocity = (node.onPostFling(consumed, available) as PackedVelocity).packed
            }
        }
        return PackedVelocity(velocity)
    }

    suspend fun dispatchPreFling(available: Long): PackedVelocity {
        val parent = (primary as ScrollNode?)?.parentNode()
        val velocity = if (parent == null) {
            0L
        } else {
            (parent.onPreFling(available) as PackedVelocity).packed
        }
        return PackedVelocity(velocity)
    }

    fun handleEvent(event: PointerEventData, consume: Boolean) {
        val handler = quaternary as TouchHandler
        val changes = event.changes
        val size = changes.size
        for (index in 0 until size) {
            // If any change is already consumed, dispatch is cancelled for the whole event.
            if ((changes[index] as PointerChange).isConsumed()) {
                cancelDispatch(event)
                return
            }
        }
        val coordinates = primary as LayoutPosition?
        if (coordinates != null) {
            PointerUtil.dispatchAsMotionEvent(event, coordinates.toRootOffset(0L), PairedAction(this, handler, 27.toByte()), false)
            if (secondary as TouchState == TouchState.Dispatching) {
                if (consume) {
                    val count = changes.size
                    for (index in 0 until count) {
                        (changes[index] as PointerChange).consume()
                    }
                }
                val state = event.nativeState
                if (state != null) {
                    // Pass-through follows whether the handler asked its parent not to intercept.
                    state.passThrough = !handler.disallowIntercept
                }
            }
            return
        }
        Failures.illegalState("layoutCoordinates not set")
    }

    override fun sink(): ByteSink = quaternary as ProviderHandle

    suspend fun runTasks() {
        val store = quaternary as PersistentStore
        val tasks = tertiary as List<*>?
        val state: StoreState
        // With pending tasks, the state is produced under the store's coordinator lock. Without
        // them, it is only read.
        if (tasks != null && !tasks.isEmpty()) {
            val lock = store.coordinator()
            state = lock.withLock(MigrationBlock(store, this, null)) as StoreState
        } else {
            state = store.readState(false) as StoreState
        }
        store.stateCache.tryUpdate(state)
    }

    /**
     * The executor is created lazily once. Synchronizing keeps two callers from each creating one.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        var executor = primary as ThreadPoolExecutor?
        if (executor == null) {
            val unit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val name = HttpUtil.clientName + " Dispatcher"
            val factory = NamedThreadFactory(name, false)
            // There are no core threads, the thread count is unbounded and idle threads are kept
            // for 60 s. The SynchronousQueue hands each task straight to a thread, so concurrency
            // is bounded only by the 64-call limit in promoteAndRun.
            executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, factory)
            primary = executor
        }
        return executor
    }

    override fun toString(): String = when (kind.toInt()) {
        // A socket holder prints as its socket.
        12   -> (primary as Socket).toString()
        else -> super.toString()
    }

    fun findActiveByWho(who: String?): PageFragment? {
        val stateManager = (secondary as HashMap<String?, androidx.fragment.app.d?>)[who]
        if (stateManager != null) {
            return stateManager.c
        }
        return null
    }

    fun findCallForHost(host: String?): QueuedCall? {
        for (call in tertiary as ArrayDeque<QueuedCall>) {
            if (call.call.request.url.host == host) {
                return call
            }
        }
        for (call in secondary as ArrayDeque<QueuedCall>) {
            if (call.call.request.url.host == host) {
                return call
            }
        }
        return null
    }

    fun findByWho(who: String): PageFragment? {
        for (stateManager in (secondary as HashMap<String?, androidx.fragment.app.d?>).values) {
            if (stateManager != null) {
                var fragment: PageFragment? = stateManager.c
                if (who != stateManager.c.who) {
                    // When the who does not match, the search recurses into this fragment's child
                    // manager.
                    fragment = stateManager.c.childManager.c.findByWho(who)
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    fun findSnapView(layout: ItemLayout): View? {
        // Vertical scrolling wins when a layout scrolls both ways.
        if (layout.canScrollVertically()) {
            return findCenterView(layout, verticalHelper(layout))
        }
        if (layout.canScrollHorizontally()) {
            return findCenterView(layout, horizontalHelper(layout))
        }
        return null
    }

    // Returns the enum constant whose value matches the stored one, or the default.
    suspend fun currentValue(): Enum<*> {
        var match: Any? = null
        val constants = (tertiary as Class<*>).enumConstants
        for (constant in constants) {
            val value = (constant as IntValued).value
            val entry = quaternary as PreferenceEntry
            // Constants are matched by their int value. An unmatched stored value falls back to
            // the default.
            if (value == (entry.read() as Number).toInt()) {
                match = constant
                break
            }
        }
        val found = match as Enum<*>?
        if (found == null) {
            return secondary as Enum<*>
        }
        return found
    }

    companion object {
        @JvmField val EMPTY_BYTES: ByteArray = byteArrayOf()

        @JvmStatic
        fun addHandler(owner: ServiceHolder, handler: EventHandler) {
            // A handler already in the set is ignored without error.
            if ((owner.tertiary as LinkedHashSet<Any?>).add(handler)) {
                val router = owner.secondary as EventRouter
                if (handler.dispatcher == null) {
                    // Newer handlers are placed ahead of older ones.
                    router.handlers.addFirst(handler)
                    handler.dispatcher = owner
                    router.refresh()
                    return
                }
                ThrowSupport.failWithValue("Handler '", handler, "' is already registered with a dispatcher")
            }
        }

        @JvmStatic
        fun distanceToCenter(view: View, helper: AxisHelper): Int {
            val start = helper.decoratedStart(view)
            val childCenter = helper.decoratedMeasurement(view) / 2 + start
            val padding = helper.startAfterPadding()
            // This gives the signed offset of the child's center from the visible center. For
            // example, start 100, size 200, space 1000 and padding 0 give 200 - 500 = -300.
            return childCenter - (helper.totalSpace() / 2 + padding)
        }

        // Picks the valley between the two highest histogram peaks as the black point.
        @JvmStatic
        @Throws(CodeNotFoundException::class)
        fun estimateBlackPoint(buckets: IntArray): Int {
            val numBuckets = buckets.size
            var firstPeakSize = 0
            var maxBucketCount = 0
            var higher = 0
            for (x in 0 until numBuckets) {
                val count = buckets[x]
                if (count > firstPeakSize) {
                    higher = x
                    firstPeakSize = count
                }
                if (count > maxBucketCount) {
                    maxBucketCount = count
                }
            }
            var lower = 0
            var secondPeakScore = 0
            for (x in 0 until numBuckets) {
                val distanceToBiggest = x - higher
                // The score weights a bucket's count by its squared distance from the tallest
                // bucket, so a far, moderate peak beats a tall bucket next to the first peak. With
                // the tallest at 5, a count of 40 at bucket 25 scores 16000, while 300 at bucket 7
                // scores 1200.
                val score = buckets[x] * distanceToBiggest * distanceToBiggest
                if (score > secondPeakScore) {
                    lower = x
                    secondPeakScore = score
                }
            }
            // The rest of the method needs lower < higher, whichever peak was found first.
            if (higher <= lower) {
                val temp = higher
                higher = lower
                lower = temp
            }
            // Peaks that are too close give no usable black point and throw. With 32 buckets the
            // limit is 2, so the peaks must be at least 3 buckets apart.
            if (higher - lower <= numBuckets / 16) {
                throw CodeNotFoundException.instance()
            }
            var bestValleyScore = -1
            var bestValley = higher - 1
            for (x in higher - 1 downTo lower + 1) {
                val fromFirst = x - lower
                // Low buckets score higher, and the squared term pulls the valley toward the
                // higher peak. Only buckets strictly between the peaks are tried, and bestValley
                // stays at higher - 1 if none scores.
                val score = (maxBucketCount - buckets[x]) * ((higher - x) * (fromFirst * fromFirst))
                if (score > bestValleyScore) {
                    bestValley = x
                    bestValleyScore = score
                }
            }
            // Shifting by 3 scales the bucket index by 8, so a valley at bucket 12 returns 96.
            return bestValley shl 3
        }

        @JvmStatic
        fun findCenterView(layout: ItemLayout, helper: AxisHelper): View? {
            val childCount = layout.childCount()
            var closest: View? = null
            if (childCount == 0) {
                return null
            }
            val padding = helper.startAfterPadding()
            val center = helper.totalSpace() / 2 + padding
            var absClosest = Int.MAX_VALUE
            for (index in 0 until childCount) {
                val child = layout.childAt(index)
                val start = helper.decoratedStart(child)
                val distance = Math.abs(helper.decoratedMeasurement(child) / 2 + start - center)
                // The strict comparison keeps the first child on a tie.
                if (distance < absClosest) {
                    closest = child
                    absClosest = distance
                }
            }
            return closest
        }
    }
}
