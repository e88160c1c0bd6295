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
class ServiceHolder : Provider<Any?> {
    var primary:    Any?  = null
    var secondary:  Any?  = null
    var tertiary:   Any?  = null
    var quaternary: Any?  = null
    var kind:       Byte  = 0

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

    constructor(b: Byte) {
        kind = b
        when (b.toInt()) {
        }
    }

    constructor(context: Context?) {
        kind      = 3
        primary   = context?.applicationContext
        tertiary  = ConfigDefaults.STANDARD
        // Without a context, the application context is null and a fallback is stored.
        if (context == null) quaternary = NvHolder.FALLBACK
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

    suspend fun storeValue(e: Enum<*>) {
        val entry = quaternary as PreferenceEntry
        val value = (e as IntValued).value
        entry.write(value)
    }

    fun valueChanges(): Flow<Any?> {
        val flow = (quaternary as PreferenceEntry).changes()
        return MappedFlow(flow, this, 2.toByte()).distinctUntilChanged()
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

    suspend fun resolvePolicy(): Any? {
        val component = secondary as AppComponent
        val disabled = component.disabledFlag.read()
        // A set disabled flag overrides the stored policy.
        if (disabled as Boolean) {
            return SchedulePolicy.NEVER
        }
        return component.policySetting.currentValue()
    }

    override fun toString(): String = when (kind.toInt()) {
        else -> super.toString()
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

    }
}
