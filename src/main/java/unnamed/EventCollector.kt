package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0: the browser presenter's collector of the workspace repository's events
 * (SettingsApplyCoroutine 5). The tab list shows each tab's workspace by name, so the tab state is
 * built again after each event.
 */
class EventCollector(private val presenter: AutomationViewModel, private val kind: Int) : FlowCollector<BookmarkEvent> {
    override suspend fun emit(value: BookmarkEvent) {
        presenter.stateFlow.emit(presenter.buildTabState(presenter.stateFlow.value))
    }
}
