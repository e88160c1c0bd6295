package unnamed

import android.app.ActivityManager
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.download.engine.DownloadService
import com.zenveria.app.download.manager.DownloadsActivity
import com.zenveria.app.media.player.MediaHubActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState
import androidx.datastore.core.DataStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

// Runs one of several suspend blocks, selected by switchingId, against the captured target. It is
// handed to launch as its block (completion is always null there).
class SuspendTaskLambda3(
    private val target: Any?,
    completion: Continuation<*>?,
    private val switchingId: Byte,
) : suspend (Any?) -> Any? {

    /**
     * Casts target to the type its branch expects, so a target that does not match switchingId
     * throws ClassCastException. Only branch 4 reads p0. Any id outside 0 to 28 runs run29.
     */
    override suspend operator fun invoke(p0: Any?): Any? =
        when (switchingId.toInt()) {
            0 -> run0(target as SettingsOwner)
            1 -> run1(target as LazyListState)
            2 -> run2(target as PlaybackHolder)
            3 -> run3(target as ValueLoader)
            4 -> run4(target as DataHolder, p0 as Boolean)
            // The IncognitoBrowserActivity here is passed where a BrowserActivity is expected, so
            // it must be a subtype of BrowserActivity.
            5 -> run5(target as IncognitoBrowserActivity)
            6 -> run6(target as BrowserActions)
            7 -> run7(target as SuspendingTask)
            8 -> run8(target as PrefetchJob)
            11 -> run11(target as SettingsStore)
            13 -> run13(target as TaskCoroutine)
            14 -> run14(target as CoroutineSignalHandler)
            15 -> run15(target as DownloadService)
            16 -> run16(target as DownloadsActivity)
            17 -> run17(target as Flow<*>)
            18 -> run18(target as qm2)
            19 -> run19(target as SessionTabsManager)
            20 -> run20(target as SpringState)
            21 -> run21(target as LicensesScreenPresenter)
            22 -> run22(target as MediaHubActivity)
            23 -> run23(target as CoroutineSignalHandler)
            24 -> run24(target as Animatable<Float, AnimationVector1D>)
            25 -> run25(target as ValueProvider)
            26 -> run26(target as EndlessWorker)
            27 -> run27(target as ProxyManager)
            28 -> run28(target as SessionTabsManager)
            else -> run29(target as SuspendRunner)
        }

    private suspend fun run0(owner: SettingsOwner) {
        owner.source.state.first(PredicateLambdas(2, null, 0))
        owner.callback.onReady()
    }

    private suspend fun run1(reader: LazyListState) {
        val itemCount = reader.layoutInfo.totalItemsCount
        // An empty reader is skipped. Otherwise the last index is used: with 5 items, index 4.
        if (itemCount > 0) {
            reader.scrollToItem(itemCount - 1, Int.MAX_VALUE)
        }
    }

    private suspend fun run2(g: PlaybackHolder) {
        val repository = g.repository
        val data = (repository.storeHolder.value as DataStore<*>).data
        val flow = FlowOperatorLambdas(data, repository, 0).distinctUntilChanged()
        val collector = CollectorLambdas(g, 0)
        flow.collect(collector)
    }

    private suspend fun run3(loader: ValueLoader) = loader.load()

    private fun run4(holder: DataHolder, enabled: Boolean) =
        flow(FlagFlowLambda(enabled, holder, null))

    private suspend fun run5(activity: BrowserActivity) {
        val flow = activity.settingsStore.incognitoLock.asFlow()
        // The lock setting decides whether a real stop locks the window.
        flow.collect { activity.pendingCleanup = it }
    }

    private suspend fun run6(actions: BrowserActions) {
        (actions.pendingJob as pa2).o()
        val activityManager = actions.activityManager as ActivityManager
        // first throws NoSuchElementException when no app task has IncognitoBrowserActivity on
        // top. A null taskInfo or topActivity never matches.
        activityManager.appTasks.first {
            it.taskInfo?.topActivity?.className == IncognitoBrowserActivity::class.java.name
        }.finishAndRemoveTask()
    }

    private suspend fun run7(task: SuspendingTask) {
        task.awaitResult()
    }

    private suspend fun run8(prefetch: PrefetchJob) {
        val collector = FlowCollectors(prefetch, 4)
        prefetch.updates.collect(collector)
    }

    private suspend fun run11(store: SettingsStore) {
        store.enabled.i(false)
    }

    private suspend fun run13(task: TaskCoroutine) {
        task.execute()
    }

    // Collecting a shared flow does not return normally.
    private suspend fun run14(handler: CoroutineSignalHandler) {
        val firstRef = d95()
        val secondRef = d95()
        val thirdRef = d95()
        val flow = handler.signals.flow
        val collector = RefCollectors(firstRef, secondRef, thirdRef, handler, 2)
        js5.n(flow, collector)
    }

    private suspend fun run15(service: DownloadService): Nothing {
        val events = service.engine.events
        val action = ServiceLambdas(service, null, 12)
        events.collectLatest(action)
        // Reached only if t42.y returns. The Nothing return type tells callers this function never
        // completes normally.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    private suspend fun run16(activity: DownloadsActivity) {
        val block = DownloadsLambdas(activity, null, 0)
        val lifecycle = activity.lifecycle
        // Nothing is started once the lifecycle has been destroyed.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }

    private suspend fun run17(flow: Flow<*>) {
        flow.collect()
    }

    private suspend fun run18(queue: qm2) {
        gb4.e(queue, null)
    }

    private suspend fun run19(sessions: SessionTabsManager) {
        val file: File = sessions.loadFile()
        // The exists check avoids deleting a missing file. The result of delete is ignored.
        if (file.exists()) {
            file.delete()
        }
    }

    private suspend fun run20(spring: SpringState) {
        val state = spring.animationState as AnimationState<Float, AnimationVector1D>
        val target = 0.0f
        val spec = spring(stiffness = 400.0f, visibilityThreshold = 0.5f)
        state.animateTo(target, spec, true)
    }

    private suspend fun run21(so: LicensesScreenPresenter) {
        val holder = so.source
        val records = withContext(
            (holder.third as AppDispatchers).background,
            BackgroundTask(holder, null, 6) as suspend CoroutineScope.() -> Any?,
        ) as List<AssetRecord>
        // The key is the k0 result for owners, or the one for fallbackOwners when that is null.
        // Records with neither land under a null key.
        val byOwner = records.groupBy { record ->
            record.owners.firstOrNull() as RecordOwner? ?: record.fallbackOwners.firstOrNull() as RecordOwner?
        }
        // groupBy keeps keys in first-seen order, so owners and sections appear in the order they
        // first occur in records.
        val bySection = byOwner.mapValues { (_, ownerRecords) ->
            ownerRecords.groupBy { it.section }
        }
        // The flat list puts an owner header first, then each section header followed by that
        // section's records. For example, one owner with sections of 2 and 1 records gives 1 + (1
        // + 2) + (1 + 1) = 6 rows.
        val rows = ArrayList<Any?>()
        for ((owner, sections) in bySection) {
            // The null-owner group is shown as "Unknown" with an empty description.
            val header = listOf(OwnerHeaderRow(owner?.name ?: "Unknown", owner?.description ?: ""))
            val sectionRows = ArrayList<Any?>()
            for ((section, sectionRecords) in sections) {
                val sectionHeader = listOf(SectionHeaderRow(section))
                val recordRows = sectionRecords.map {
                    // Label and detail are joined by a colon with no space. A missing note gives
                    // an empty string.
                    RecordRow(it.label + ":" + it.detail, it.note?.text ?: "")
                }
                sectionRows.addAll(sectionHeader + recordRows)
            }
            rows.addAll(header + sectionRows)
        }
        so.rows.value = RowsState(rows)
    }

    private suspend fun run22(activity: MediaHubActivity) {
        activity.hubViewModel.mapHistory { emptyList() }
        activity.historyState.value = emptyList<Any?>()
    }

    private suspend fun run23(holder: CoroutineSignalHandler) {
        holder.PageOwner.animatable.animateTo(0.0f)
    }

    private suspend fun run24(animatable: Animatable<Float, AnimationVector1D>) {
        animatable.animateTo(0.0f)
    }

    private suspend fun run25(provider: ValueProvider) =
        coroutineScope(BlockLambdas(provider.source, null, 13))

    // The worker loop does not return normally.
    private suspend fun run26(worker: EndlessWorker) {
        worker.runForever()
    }

    private suspend fun run27(dispatch: ProxyManager) {
        val preferences = dispatch.prefs.value as BrowserSettings
        val primary = preferences.proxyEnabled.asFlow()
        val secondary = preferences.proxyType.asFlow()
        val tertiary = preferences.proxyHost.asFlow()
        val quaternary = preferences.proxyPort.asFlow()
        // The first preference is combined with the other three into the command for the proxy
        // manager: off, a server, or on without a usable server.
        val flow = combine(primary, secondary, tertiary, quaternary) { enabled, type, host, port ->
            when {
                !enabled -> ProxyCommandDisabled
                host.isBlank() || !NetworkUtils.isValidPort(port) -> ProxyCommandError
                else -> ProxyCommandSet(ProxyConfig(type, host.trim(), port!!))
            }
        }.distinctUntilChanged()
        flow.collectLatest { dispatch.applyProxy(it) }
    }

    private suspend fun run28(sessions: SessionTabsManager) {
        coroutineScope(ScopeLambdas(sessions, null, 7))
    }

    private suspend fun run29(runner: SuspendRunner) {
        runner.run()
    }
}
