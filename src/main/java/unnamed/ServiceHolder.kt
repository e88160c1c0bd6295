/*
 * Stores four untyped slots and a kind byte, and one shared Provider implementation reads them
 * back through casts, so the constructor chosen decides which methods work afterward. get()
 * branches on kind: kind 6 returns TabSessionStore.NONE when any of three Boolean providers yields
 * true, and otherwise the value of a fourth provider; every other kind builds a
 * DownloadController. The kind-15 constructor wraps an Int preference in a Setting that
 * storeValue, valueChanges, currentValue and constantFor use, mapping enum constants through
 * IntValued.value.
 */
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

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

// The meaning of the four slots depends on [kind]; each constructor sets one layout.
class ServiceHolder : Provider<Any?> {
    var primary:    Any?  = null
    var secondary:  Any?  = null
    var tertiary:   Any?  = null
    var quaternary: Any?  = null
    /**
     * Only get() checks this value; the other methods assume the right slot layout and fail on
     * their slot casts when called on a holder of another kind.
     */
    var kind:       Byte  = 0

    constructor(p0: ResourceProvider, p1: BrowserSettings, p2: Any?, p3: BrowserApp) {
        kind       = 26
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    constructor(p0: ResourceProvider, p1: BrowserSettings, p2: Any?, p3: Any?, tracker: Any?) {
        kind       = 28
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    constructor(p0: ResourceProvider, p1: BrowserSettings, p2: DownloadManager2, p3: BrowserApp) {
        kind       = 17
        primary    = p0
        secondary  = p1
        tertiary   = p2
        quaternary = p3
    }

    /**
     * Sets only the kind, so all four slots stay null until they are assigned through the public
     * vars, and any slot-reading method fails before then.
     */
    constructor(b: Byte) {
        kind = b
        when (b.toInt()) {
        }
    }

    /**
     * Kind 6 fills primary to tertiary with the three Boolean providers that get() checks, and
     * quaternary with the provider whose value get() returns when all three are false.
     */
    constructor(flags: Any?, first: Provider<*>, second: Provider<*>, third: Provider<*>, source: Provider<*>) {
        kind       = 6
        primary    = first
        secondary  = second
        tertiary   = third
        quaternary = source
    }

    constructor(store: DataStore<Preferences>, key: Preferences.Key<Int>, fallback: Enum<*>, enumClass: Class<*>) {
        kind       = 15
        primary    = store
        secondary  = fallback
        tertiary   = enumClass
        // The getter uses the fallback's int value when the key is absent, so an empty store reads
        // as the default; with fallback.value 2 and no key written, a read yields 2.
        quaternary = Setting<Int>(store, { it[key] ?: (fallback as IntValued).value }, { prefs, value -> prefs[key] = value })
    }

    /**
     * The caller picks the kind, so passing 6 here makes get() take its Boolean branch.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, b: Byte) {
        kind       = b
        primary    = first
        secondary  = second
        tertiary   = third
        quaternary = fourth
    }

    /**
     * In kind 9 the slots differ from the other layouts: primary holds the override, secondary the
     * activity and tertiary the graph, and themeState needs forceDark to be non-null.
     */
    constructor(graph: AppComponent2, host: Any?, forceDark: Boolean?, activity: AppCompatActivity) {
        kind      = 9
        tertiary  = graph
        primary   = forceDark
        secondary = activity
        // The settings activity's own suggestion providers, over the same products as the browser
        // window's (BrowserActivity's ContentFilterFactory 2, 1, 0, 5, 4).
        val filterLists = graph.historyProvider
        val filterUpdater = graph.tabProvider
        val cosmeticFilters = graph.ioProvider
        val filterSettings = graph.clipboardProvider
        val logger = graph.storageProvider
        val dispatchers = graph.prefsProvider
        val factory2 = ContentFilterFactory(filterLists, filterUpdater, cosmeticFilters, filterSettings, logger, dispatchers, 2.toByte())
        val factory1 = ContentFilterFactory(filterLists, filterUpdater, cosmeticFilters, filterSettings, logger, dispatchers, 1.toByte())
        val factory0 = ContentFilterFactory(filterLists, filterUpdater, cosmeticFilters, filterSettings, logger, dispatchers, 0.toByte())
        val factory5 = ContentFilterFactory(filterLists, filterUpdater, cosmeticFilters, filterSettings, logger, dispatchers, 5.toByte())
        val factory4 = ContentFilterFactory(filterLists, filterUpdater, cosmeticFilters, filterSettings, logger, dispatchers, 4.toByte())
        val componentProvider = graph.bookmarkProvider
        val extrasProvider = graph.navigationProvider
        // DoubleCheck.provider memoizes the CleanerFactory, so the provider creates its value once
        // and returns that same instance on every later get().
        quaternary = DoubleCheck.provider(
            CleanerFactory(componentProvider, factory2, factory1, factory0, factory5, factory4, extrasProvider, 9.toByte())
        )
    }

    /**
     * When forceDark is true the flow is a constant DARK and the stored theme is never read.
     * Eagerly starts collecting at once in the graph's scope, and null is the value seen before
     * the first emission.
     */
    fun themeState(): StateFlow<Any?> {
        val forceDark = primary as Boolean
        val graph = tertiary as AppComponent2
        val component = graph.bookmarkProvider.get() as BrowserSettings
        val scope = graph.networkProvider.get() as CoroutineScope
        return (
            if (forceDark) flowOf(ThemeMode.DARK) else component.theme.asFlow()
        ).stateIn(
            scope,
            SharingStarted.Eagerly,
            null
        )
    }

    /**
     * Stores the constant's int value rather than its ordinal, so reordering the constants keeps
     * stored data valid as long as each value stays unique.
     */
    suspend fun storeValue(e: Enum<*>) {
        val entry = quaternary as Setting<Int>
        val value = (e as IntValued).value
        entry.set(value)
    }

    fun valueChanges(): Flow<Any?> {
        val flow = (quaternary as Setting<Int>).asFlow()
        // distinctUntilChanged runs after the mapping, so two different stored ints that match no
        // constant both map to the default and emit only once.
        return flow.map { stored -> constantFor(stored) }.distinctUntilChanged()
    }

    override fun get(): Any? = when (kind.toInt()) {
        6 -> {
            val first = (primary as Provider<*>).get() as Boolean
            val second = (secondary as Provider<*>).get() as Boolean
            val third = (tertiary as Provider<*>).get() as Boolean
            // The source provider is called even when the result will be NONE, while || stops
            // fetching flags at the first true one.
            val source = (quaternary as Provider<*>).get()
            if (first || second || third) TabSessionStore.NONE else source
        }
        else -> {
            // Every kind other than 6 lands here, and this branch reads secondary as a dagger.Lazy
            // rather than a Provider.
            val application = (primary as Provider<*>).get() as Application
            val manager = (secondary as dagger.Lazy<*>).get() as DownloadManager
            val settings = (tertiary as Provider<*>).get() as AppDispatchers
            val component = (quaternary as Provider<*>).get() as BrowserSettings
            DownloadController(application, manager, settings, component)
        }
    }

    suspend fun dataSaverMode(): Any? {
        val component = secondary as BrowserSettings
        val disabled = component.saveData.read()
        // A true saveData returns NEVER without reading dataSaverMode; otherwise the stored mode
        // is returned unchanged.
        if (disabled as Boolean) {
            return DataSaverMode.NEVER
        }
        return component.dataSaverMode.read()
    }

    override fun toString(): String = when (kind.toInt()) {
        else -> super.toString()
    }

    // Returns the enum constant whose value matches the stored one, or the default.
    suspend fun currentValue(): Enum<*> {
        var match: Any? = null
        val constants = (tertiary as Class<*>).enumConstants
        // The setting is read again for each constant until one matches, and if two constants
        // share a value, the first one listed wins.
        for (constant in constants) {
            val value = (constant as IntValued).value
            val entry = quaternary as Setting<Int>
            if (value == (entry.read() as Number).toInt()) {
                match = constant
                break
            }
        }
        val found = match as Enum<*>?
        if (found == null) {
            // No constant matched, for example a stored 7 when the values run 0 to 2, so the
            // fallback kept in secondary is returned.
            return secondary as Enum<*>
        }
        return found
    }

    // The constant whose int value is [stored], or the default, as currentValue matches it.
    private fun constantFor(stored: Int): Enum<*> =
        (tertiary as Class<*>).enumConstants.firstOrNull { (it as IntValued).value == stored } as Enum<*>? ?: secondary as Enum<*>

    companion object {

    }
}
