package unnamed

import android.app.ActivityManager
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.download.engine.DownloadService
import com.zenveria.app.download.manager.DownloadsActivity
import com.zenveria.app.media.player.MediaHubActivity
import java.io.File
import kotlinx.coroutines.coroutineScope

// Runs one of several suspend blocks, selected by switchingId, against the captured target.
class SuspendTaskLambda3(
    private val target: Any?,
    private val switchingId: Byte,
) {

    /**
     * Casts target to the type its branch expects, so a target that does not match switchingId
     * throws ClassCastException. Only branch 4 reads p0. Any id outside 0 to 28 runs run29.
     */
    suspend operator fun invoke(p0: Any?): Any? =
        when (switchingId.toInt()) {
            0 -> run0(target as SettingsOwner)
            1 -> run1(target as in3)
            2 -> run2(target as PlaybackHolder)
            3 -> run3(target as ValueLoader)
            4 -> run4(target as DataHolder, p0 as Boolean)
            // The IncognitoBrowserActivity here is passed where a BrowserActivity is expected, so
            // it must be a subtype of BrowserActivity.
            5 -> run5(target as IncognitoBrowserActivity)
            6 -> run6(target as BrowserActions)
            7 -> run7(target as SuspendingTask)
            8 -> run8(target as PrefetchJob)
            9 -> run9(target as ProxyManager)
            10 -> run10(target as he)
            11 -> run11(target as SettingsStore)
            12 -> run12(target as ComponentFactory)
            13 -> run13(target as TaskCoroutine)
            14 -> run14(target as CoroutineSignalHandler)
            15 -> run15(target as DownloadService)
            16 -> run16(target as DownloadsActivity)
            17 -> run17(target as pj2)
            18 -> run18(target as qm2)
            19 -> run19(target as SessionTabsManager)
            20 -> run20(target as SpringState)
            21 -> run21(target as AppComponent)
            22 -> run22(target as MediaHubActivity)
            23 -> run23(target as AnimationHolder)
            24 -> run24(target as ul)
            25 -> run25(target as ValueProvider)
            26 -> run26(target as EndlessWorker)
            27 -> run27(target as DownloadDispatch)
            28 -> run28(target as SessionTabsManager)
            else -> run29(target as SuspendRunner)
        }

    private suspend fun run0(owner: SettingsOwner) {
        h62.y(owner.source.state, PredicateLambdas(2, null, 0))
        owner.callback.onReady()
    }

    private suspend fun run1(reader: in3) {
        val itemCount = reader.h().o
        // An empty reader is skipped. Otherwise the last index is used: with 5 items, index 4.
        if (itemCount > 0) {
            reader.c(ta4.Default, hn3(reader, itemCount - 1, Int.MAX_VALUE, null))
        }
    }

    private suspend fun run2(g: PlaybackHolder) {
        val repository = g.repository
        val data = (repository.storeHolder.value as li1).data
        val flow = il7.y(FlowOperatorLambdas(data, repository, 0))
        val collector = CollectorLambdas(g, 0)
        flow.a(collector)
    }

    private suspend fun run3(loader: ValueLoader) = loader.load()

    private fun run4(holder: DataHolder, enabled: Boolean) =
        q21(FlagFlowLambda(enabled, holder, null))

    private suspend fun run5(activity: BrowserActivity) {
        val flow = activity.userPreferencesDataStore.browserPreference.asFlow()
        val collector = FlowCollectors(activity, 3)
        flow.a(collector)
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
        prefetch.updates.a(collector)
    }

    private suspend fun run9(manager: ProxyManager) {
        val connections = manager.connections
        // Sized to the connection count because exactly one task is added per entry.
        val tasks = ArrayList<Any?>(connections.size)
        for (entry in connections.entries) {
            val connection = entry.value as ProxyConnection
            wy6.n(connection.session.context, null)
            tasks.add(nb1.v(connection.owner.scope, null, ConnectionLambdas(connection, null, 4), 3))
        }
        wd3.E(tasks)
    }

    private suspend fun run10(camera: he): Any? {
        val state = h62.y(camera.u, PredicateLambdas(2, null, 2)) as xt0
        // cu0 keeps the camera in the result. Every other state calls camera.a() first and carries
        // no camera.
        return when (state) {
            is cu0 -> yi4(camera, null, 2)
            is bu0 -> {
                camera.a()
                yi4(null, state.a, 1)
            }
            is au0 -> {
                camera.a()
                yi4(null, state.i, 1)
            }
            is iu0 -> {
                camera.a()
                vx3.r(state, "Unexpected CameraState: ")
                null
            }
        }
    }

    private suspend fun run11(store: SettingsStore) {
        store.enabled.i(false)
    }

    private suspend fun run12(factory: ComponentFactory) {
        val flow = x52.O(FactoryLambdas(factory, 29))
        val collector = FlowCollectors(factory, 5)
        val wrapper = CollectorWrappers(collector, 5)
        val ref = d95()
        flow.a(CollectorAdapters(ref, wrapper, 7))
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
        t42.y(events, action)
        // Reached only if t42.y returns. The Nothing return type tells callers this function never
        // completes normally.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    private suspend fun run16(activity: DownloadsActivity) {
        val block = DownloadsLambdas(activity, null, 0)
        val lifecycle = activity.X
        // Nothing is started once the lifecycle has been destroyed.
        if (lifecycle.i != dp3.DESTROYED) {
            wy6.v(ScopeLambdas(lifecycle, block, null, 10))
        }
    }

    private suspend fun run17(flow: pj2) {
        flow.a(yf4.X)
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
        val state = spring.animationState as sn
        val target = 0.0f
        val spec = n90.J(0.0f, 400.0f, 0.5f, 1)
        xb2.h(state, target, spec, true, g86(1))
    }

    private suspend fun run21(so: AppComponent) {
        val holder = so.source
        val records = nb1.x0(
            (holder.dispatchers as DispatcherSet).background,
            QueryLambdas(holder, null, 6),
        ) as List<GroupedRecord>
        // The key is the k0 result for owners, or the one for fallbackOwners when that is null.
        // Records with neither land under a null key.
        val byOwner = records.groupBy { record ->
            x41.k0(record.owners) as RecordOwner? ?: x41.k0(record.fallbackOwners) as RecordOwner?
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
        so.rows.n(null, RowsState(rows))
    }

    private suspend fun run22(activity: MediaHubActivity) {
        activity.playHistory.edit(HistoryLambdas(26))
        activity.historyItems.n(null, s62.X)
    }

    private suspend fun run23(holder: AnimationHolder) {
        ul.a(holder.animatable, 0.0f, null, null, 14)
    }

    private suspend fun run24(animatable: ul) {
        ul.a(animatable, 0.0f, null, null, 14)
    }

    private suspend fun run25(provider: ValueProvider) =
        wy6.v(BlockLambdas(provider.source, null, 13))

    // The worker loop does not return normally.
    private suspend fun run26(worker: EndlessWorker) {
        worker.runForever()
    }

    private suspend fun run27(dispatch: DownloadDispatch) {
        val preferences = dispatch.preferencesHolder.value as UserPreferencesDataStore
        val primary = preferences.primaryPreference.asFlow()
        // This is the only one of the four preferences read through observe() instead of asFlow().
        val secondary = preferences.secondaryPreference.observe()
        val tertiary = preferences.tertiaryPreference.asFlow()
        val quaternary = preferences.quaternaryPreference.asFlow()
        val transform = CombineLambdas(4, null)
        val others = arrayOf(secondary, tertiary, quaternary)
        val combined = FlowOperatorLambdas(others, transform, 7)
        val merge = MergeLambdas(3, null, 3)
        // The first preference is combined with the other three through the merge step before
        // collection starts.
        val flow = il7.y(CombinedFlow(primary, combined, merge))
        t42.y(flow, BlockLambdas(dispatch, null, 21))
    }

    private suspend fun run28(sessions: SessionTabsManager) {
        coroutineScope(ScopeLambdas(sessions, null, 7))
    }

    private suspend fun run29(runner: SuspendRunner) {
        runner.run()
    }
}
