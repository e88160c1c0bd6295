/*
 * Runs one of eight suspend tasks against a single captured target, chosen by the id byte given at
 * construction. invoke casts the target and hands it to the matching private method; the methods
 * share no state, and each one only reads and writes through its target. Some finish once a single
 * action is done, such as scrolling, clearing history or animating. Others collect flows and stay
 * suspended until the flow ends or the coroutine is cancelled.
 */
package unnamed

import android.app.ActivityManager
import com.zenveria.app.IncognitoBrowserActivity
import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.download.engine.DownloadService
import com.zenveria.app.download.manager.DownloadsActivity
import com.zenveria.app.media.player.MediaHubActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

// Runs one of several suspend blocks, selected by switchingId, against the captured target. It is
// handed to launch as its block (completion is always null there).
class SuspendTaskLambda3(
    private val target: Any?,
    completion: Continuation<*>?,
    private val switchingId: Byte,
) : suspend (Any?) -> Unit {

    /**
     * Casts target to the type its branch expects, so a target that does not match switchingId
     * throws ClassCastException. p0 is not read. An id without a branch is an error.
     */
    override suspend operator fun invoke(p0: Any?): Unit =
        when (switchingId.toInt()) {
            1 -> run1(target as LazyListState)
            5 -> run5(target as IncognitoBrowserActivity)
            6 -> run6(target as BrowserActions)
            17 -> run17(target as Flow<*>)
            21 -> run21(target as LicensesScreenPresenter)
            22 -> run22(target as MediaHubActivity)
            24 -> run24(target as Animatable<Float, AnimationVector1D>)
            27 -> run27(target as ProxyManager)
            else -> throw IllegalArgumentException("No task $switchingId")
        }

    /**
     * Skips an empty list, where the last index would be -1. Otherwise it jumps to the last item
     * with the largest possible offset, so the list ends as far down as it can scroll.
     */
    private suspend fun run1(reader: LazyListState) {
        val itemCount = reader.layoutInfo.totalItemsCount
        if (itemCount > 0) {
            reader.scrollToItem(itemCount - 1, Int.MAX_VALUE)
        }
    }

    private suspend fun run5(activity: BrowserActivity) {
        val flow = activity.settingsStore.incognitoLock.asFlow()
        val collector = EffectRunner(activity, 3)
        // The collect keeps this task suspended for as long as the lock flow keeps emitting.
        flow.collect(collector)
    }

    private suspend fun run6(actions: BrowserActions) {
        (actions.pending as ExitHandler).prepareExit()
        val activityManager = actions.source as ActivityManager
        activityManager.appTasks.first {
            it.taskInfo?.topActivity?.className == IncognitoBrowserActivity::class.java.name
        }.finishAndRemoveTask()
    }

    private suspend fun run17(flow: Flow<*>) {
        // Collects without an action, so the flow's upstream runs only for its side effects.
        flow.collect()
    }

    private suspend fun run21(so: LicensesScreenPresenter) {
        val holder = so.source
        // Loads the records on the background dispatcher; the grouping below runs back in the
        // calling context.
        val records = withContext(
            (holder.third as AppDispatchers).background,
            BackgroundTask(holder, null, 6) as suspend CoroutineScope.() -> Any?,
        ) as List<AssetRecord>
        // Records with no owner in either list share the null key, which later becomes the
        // "Unknown" header with an empty description. groupBy keeps groups in order of first
        // appearance.
        val byOwner = records.groupBy { record ->
            record.owners.firstOrNull() as RecordOwner? ?: record.fallbackOwners.firstOrNull() as RecordOwner?
        }
        val bySection = byOwner.mapValues { (_, ownerRecords) ->
            ownerRecords.groupBy { it.section }
        }
        val rows = ArrayList<Any?>()
        // The rows are flattened in order. For example, owner A with sections X (r1, r2) and Y
        // (r3) gives A, X, r1, r2, Y, r3.
        for ((owner, sections) in bySection) {
            val header = listOf(OwnerHeaderRow(owner?.name ?: "Unknown", owner?.description ?: ""))
            val sectionRows = ArrayList<Any?>()
            for ((section, sectionRecords) in sections) {
                val sectionHeader = listOf(SectionHeaderRow(section))
                val recordRows = sectionRecords.map {
                    RecordRow(it.label + ":" + it.detail, it.note?.text ?: "")
                }
                sectionRows.addAll(sectionHeader + recordRows)
            }
            rows.addAll(header + sectionRows)
        }
        // The state is set once, after all rows are built, so observers never see a partial list.
        so.rows.value = RowsState(rows)
    }

    private suspend fun run22(activity: MediaHubActivity) {
        // Clears the view model's history first, then the activity's own state.
        activity.hubViewModel.mapHistory { emptyList() }
        activity.historyState.value = emptyList<Any?>()
    }

    private suspend fun run24(animatable: Animatable<Float, AnimationVector1D>) {
        animatable.animateTo(0.0f)
    }

    private suspend fun run27(dispatch: ProxyManager) {
        // prefs is the proxy check over the app's settings (SystemServiceFactory 16).
        val preferences = (dispatch.prefs.value as Dispatcher).user as BrowserSettings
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
        // collectLatest cancels an applyProxy still running when a new, different command arrives.
        flow.collectLatest { dispatch.applyProxy(it) }
    }

}
