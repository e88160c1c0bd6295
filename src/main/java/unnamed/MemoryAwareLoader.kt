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
}
