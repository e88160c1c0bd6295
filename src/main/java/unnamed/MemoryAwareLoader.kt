package unnamed

import android.app.ActivityManager
import android.os.Bundle
import java.util.Stack

class MemoryAwareLoader constructor(
    val owner: TabController
) {

    /**
     * Restores a tab from the most recently saved state, or returns null when no state is saved.
     */
    suspend fun loadFromHistory(): WebTabController? {
        val stack = owner.historyStore.stack as Stack<*>
        val bundle = if (!stack.empty()) {
            // Popping removes the state, so each saved bundle is restored at most once; a
            // non-Bundle entry throws.
            stack.pop() as Bundle
        } else {
            null
        }
        return if (bundle != null) {
            owner.startTabLoad(DispatchTask(bundle))
        } else {
            null
        }
    }

    /**
     * When enabled, returns a sized flow whose size is the total device memory in gigabytes (at least 4);
     * otherwise returns a delayed emitter.
     */
    suspend fun loadOrStream(): Any {
        return if (owner.tabSession.dispatcher.fetchData()) {
            val info = ActivityManager.MemoryInfo()
            owner.activityManager.getMemoryInfo(info)
            // Uses decimal gigabytes with truncation: 3,900,000,000 bytes gives 3, which is raised
            // to 4; 8,000,000,000 gives 8.
            SizedFlow(LoaderEmit(owner, null, 0), (info.totalMem / 1000000000L).coerceAtLeast(4L).toInt())
        } else {
            DelayedEmitter(LoaderEmit(owner, null, 1))
        }
    }
}
