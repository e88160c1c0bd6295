package unnamed

import java.util.ArrayList

@Suppress("ClassName")
internal object HistoryStackCoroutine {

    /** Saves the tab's state onto the back stack (at most 20 entries), destroys it and drops it from the tabs. */
    @JvmStatic
    suspend fun pushHistoryAndSave(tabController: TabController, index: Int) {
        val from = TabController.findTabById(index, tabController.tabs)
        val history = tabController.historyStore
        // State is captured before destroy so the pushed entry reflects the live tab.
        val state = from.saveState()
        // Once a push makes the stack exceed 20 entries, the oldest entry is removed.
        history.stack.apply { add(state); if (size > 20) removeAt(0) }
        from.destroy()
        tabController.tabs = tabController.tabs - from
        tabController.tabFlow.emit(tabController.tabs)
    }

}
