package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.DefaultBrowserActivity
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.R
import com.zenveria.app.settings.activity.SettingsActivity
import com.zenveria.app.transfer.TransferActivity
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Shared holder: each constructor gives the slots below a different meaning.
@Suppress("UNCHECKED_CAST")
class BrowserActions : DataObservable, ComposableContent {
	val owner: Any
	val peer: Any?
	var state: Any? = null
	var pending: Any? = null
	var flag: Boolean = false
	var source: Any? = null
	var scope: Any? = null
	var marker: Any? = null
	var handle: Any? = null
	var service: Any? = null

	/**
	 * Camera presence source: state holds the identifier list, pending the last error, flag
	 * whether observers exist, and marker whether the collection job is running.
	 */
	constructor(source: PresenceSource, scope: LaunchScope, ids: List<String>, context: Context) {
		owner = Any()
		peer = CopyOnWriteArrayList<ObserverEntry>()
		pending = null
		flag = false
		val identifiers = ArrayList<Any?>()
		for (id in ids) {
			identifiers.add(CameraIdentifiers.of(id, null, null))
		}
		state = identifiers
		this.source = source
		this.scope = scope
		marker = AtomicBoolean(false)
		service = context.getSystemService("camera") as CameraManager
	}

	companion object {
		@JvmStatic
		fun createLoadEvent(loadable: PlaylistLoadable, elapsedRealtimeMs: Long, loadDurationMs: Long): LoadEventRecord {
			val builder = LoadEventRecordBuilder(loadable.taskId, loadable.dataSpec, elapsedRealtimeMs)
			val dataSource = loadable.dataSource
			builder.uri = dataSource.lastUri
			builder.responseHeaders = dataSource.lastHeaders
			builder.loadDurationMs = loadDurationMs
			builder.bytesLoaded = dataSource.bytesRead
			return LoadEventRecord(builder)
		}
	}

	override fun render(innerTextField: ComposableSlot, composer: Composition, changed: Int) {
		composer.startGroup(-94654579)
		// Adds 32 when this holder changed and 16 when it did not to the caller's bits. When
		// nothing changed, the group is skipped.
		val dirty = changed or (if (composer.changed(this)) 32 else 16)
		if (composer.shouldRun(dirty and 1, (dirty and 0x13) != 18)) {
			val text: CharSequence = (owner as EditableText).current().text
			// True only when the transformation equals the no-op default.
			val untransformed = (peer as TextTransformation) == TextDefaults.noTransformation
			FieldDecoration.decorate(
				FieldVariant.Filled,
				text,
				innerTextField,
				state as FieldStyle,
				pending as Lambda3,
				source as Lambda2,
				null,
				untransformed,
				flag,
				scope as FieldLabel,
				marker as FieldInteraction,
				handle as FieldPadding,
				service as ComposableSlot,
				composer,
				390,
				0
			)
		} else {
			composer.skipGroup()
		}
		// Registers render again with the same arguments, so a later recomposition can rerun it.
		val recomposeScope = composer.endGroup()
		if (recomposeScope != null) {
			recomposeScope.block = RecomposeLambda(this, innerTextField, changed, 5.toByte())
		}
	}

	fun fetchData(): ResultFuture {
		// Completer and future are linked before launching so the task can complete the future. A
		// launch failure is set on the future instead of being thrown.
		val completer = FutureCompleter()
		completer.cancellationFuture = ResolvableResult()
		val future = GuardedFuture(completer)
		completer.future = future
		completer.tag = FetchCallback::class.java
		try {
			CoroutineBuilders.launch(scope as LaunchScope, null, null, FetchTask(this, completer, null, 26.toByte()), 3)
			completer.tag = "FetchData for PipeCameraPresence0"
			return future
		} catch (e: Exception) {
			future.setException(e)
			return future
		}
	}

	override fun addObserver(executor: Executor, observer: DataObserver) {
		(peer as CopyOnWriteArrayList<ObserverEntry>).add(ObserverEntry(executor, observer))
		val snapshot: List<Any?>
		val currentError: Throwable?
		synchronized(owner) {
			if (!flag && !(peer as CopyOnWriteArrayList<ObserverEntry>).isEmpty()) {
				flag = true
				startMonitoring()
			}
			// List and error are read under the same lock, so the new observer gets a matching
			// pair. Delivery runs outside the lock on the observer's own executor.
			snapshot = Collections.unmodifiableList(state as List<Any?>)
			currentError = pending as Throwable?
		}
		val entry = ObserverEntry(executor, observer)
		executor.execute(ObserverNotification(currentError, entry, snapshot, 0.toByte()))
	}

	fun loadSteeringManifest() {
		// Fails unless the flag is set and a pathway has been chosen.
		Checks.checkState(flag)
		val baseUri = pending as Uri
		val builder = baseUri.buildUpon()
		val keysAndValues = arrayOfNulls<Any>(4)
		keysAndValues[0] = "_HLS_pathway"
		val holder = source as PathwayHolder
		val selector = holder.selector as PathwaySelector
		Checks.checkState(selector.hasPathway)
		val pathway = selector.pathwayId as String
		keysAndValues[1] = pathway
		keysAndValues[2] = "_HLS_throughput"
		val throughput = selector.bandwidthMeter.getBitrateEstimate().toString()
		keysAndValues[3] = throughput
		EntryChecks.checkNotNull("_HLS_pathway", pathway)
		EntryChecks.checkNotNull("_HLS_throughput", throughput)
		val params = CompactMap.create(2, keysAndValues, null)
		// TreeMap sorts the keys, so _HLS_pathway is always appended before _HLS_throughput, e.g.
		// ?_HLS_pathway=B&_HLS_throughput=500000.
		for (entry in TreeMap(params).entries) {
			builder.appendQueryParameter(entry.key as String, entry.value as String)
		}
		val headers = Collections.emptyMap<String, String>()
		val uri = builder.build()
		val request = DataRequest(uri, 1, null, headers, 0L, -1L, 0)
		val loadable = PlaylistLoadable((owner as DataSourceProvider).createDataSource(), request, 8, ResponseParser(6.toByte()))
		val runner = service as LoadRunner
		runner.startLoading(loadable, peer as LoadCallback, 0)
	}

	override fun removeObserver(observer: DataObserver) {
		val observers = peer as CopyOnWriteArrayList<ObserverEntry>
		// Only the first entry with an equal observer is removed.
		val existing = observers.firstOrNull { it.observer == observer }
		if (existing != null) {
			observers.remove(existing)
		}
		synchronized(owner) {
			// Monitoring stops only when the last observer leaves. compareAndSet makes sure the
			// job is cancelled once, even if this races with startMonitoring.
			if (flag && observers.isEmpty()) {
				flag = false
				if ((marker as AtomicBoolean).compareAndSet(true, false)) {
					(handle as JobHandle?)?.cancel(null)
					handle = null
				}
			}
		}
	}

	fun startMonitoring() {
		// compareAndSet stops a second caller from launching a second collection job. Any earlier
		// job is cancelled before the new one starts.
		if (!(marker as AtomicBoolean).compareAndSet(false, true)) {
			return
		}
		(handle as JobHandle?)?.cancel(null)
		val firstRun = BooleanBox()
		firstRun.value = true
		val flow = source as DataFlow
		val adapted = FlowWrapper(flow, 4.toByte())
		val update = PresenceUpdate(this, firstRun, null, 5.toByte())
		val transformed = FlowTransform(adapted, update, 6.toByte())
		val failure = PresenceFailure(this, null)
		// PresenceFailure wraps the transformed flow outermost, so it handles failures from every
		// step inside it.
		val guarded = FlowTransform(transformed, failure, 4.toByte())
		handle = CoroutineBuilders.launch(scope as LaunchScope, null, null, FlowCollection(guarded, null, 17.toByte()), 3)
	}

	fun update(items: List<Any?>?, failure: Throwable?) {
		val changed: Boolean
		val snapshot: List<Any?>
		val currentError: Throwable?
		synchronized(owner) {
			val current: List<Any?>
			// A failure empties the list and keeps the error. It notifies only if there was no
			// error yet or the list was non-empty, so a repeated failure on an empty list is
			// silent.
			if (failure != null) {
				changed = pending == null || !(state as List<Any?>).isEmpty()
				pending = failure
				current = Collections.emptyList()
				state = current
			} else {
				// Without a failure, items must be non-null. A success notifies when an error is
				// cleared or the list differs by equals.
				current = items!!
				changed = pending != null || (state as List<Any?>) != current
				pending = null
				state = current
			}
			snapshot = Collections.unmodifiableList(current)
			currentError = pending as Throwable?
		}
		// Observers are notified outside the lock, each on its own executor, with the same
		// unmodifiable snapshot.
		if (changed) {
			for (entry in peer as CopyOnWriteArrayList<ObserverEntry>) {
				entry.executor.execute(ObserverNotification(currentError, entry, snapshot, 0.toByte()))
			}
		}
	}

	/**
	 * Text field constructor: each slot is passed unchanged to the decoration in render.
	 */
	constructor(
		text: EditableText,
		transformation: TextTransformation,
		style: FieldStyle,
		trailing: Lambda3,
		leading: Lambda2,
		enabled: Boolean,
		label: FieldLabel,
		interaction: FieldInteraction,
		padding: FieldPadding,
		container: ComposableSlot
	) {
		owner = text
		peer = transformation
		state = style
		pending = trailing
		source = leading
		flag = enabled
		scope = label
		marker = interaction
		handle = padding
		service = container
	}

	/**
	 * Playlist loader: the callback refers back to this holder, and the handler uses the current
	 * looper, or the main one.
	 */
	constructor(provider: DataSourceProvider) {
		owner = provider
		peer = LoadCallback(this, 23.toByte())
		val looper: Looper = LooperUtil.currentOrMain()
		state = HandlerWrapper(Handler(looper, null))
	}
}
