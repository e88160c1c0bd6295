package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

@JvmSynthetic
internal suspend fun AutomationViewModel.loadAllSuggestions() = loadSuggestions(scope, RootNode.DEFAULT)

/** Rebuilds the current tab's page when it is one of the browser's own (they are drawn in the theme's colours). */
@JvmSynthetic
internal suspend fun AutomationViewModel.routeCurrentTab() {
    // Skipped when there is no current tab, no address, or a web page shows.
    currentTab?.getUrl()?.takeIf { UrlChecks.isInternalUrl(it) }?.let { reloadPage() }
}

/** Re-runs [routeCurrentTab] for every theme value; a forced dark mode yields a fixed DARK value. */
@JvmSynthetic
internal suspend fun AutomationViewModel.runAppFlow() {
    val current = themeSource
    val theme = if (current.forceDark) {
        // Forced dark replaces the settings flow entirely, so theme setting changes are never
        // observed here.
        val control = flowOf(ThemeMode.DARK)
        control
    } else {
        current.themeFlow()
    }
    val conflated = theme.distinctUntilChanged()
    conflated.collect { routeCurrentTab() }
}

@JvmSynthetic
internal suspend fun AutomationViewModel.runTabFlow() {
    val source = tabRepository.tabFlow
    source.collectEach(TabSyncContinuation(this, null, 0))
}

@JvmSynthetic
internal suspend fun AutomationViewModel.resetAndClear() {
    httpClient.resetWallpaper()
    clearTabFlag()
}

/** Collects the event flow; this never returns normally. */
@JvmSynthetic
internal suspend fun AutomationViewModel.collectChannel(): Nothing =
    eventSource.events.collect(EventCollector(this, 0))

@JvmSynthetic
internal suspend fun AutomationViewModel.loadPages() {
    pageLoader.load(false)
}

@JvmSynthetic
internal suspend fun AutomationViewModel.navigateToCurrent() {
    // The index is looked up from the current target each call, so it reflects the latest state.
    val index = indexOf(stateFlow.value.target)
    navigateToNeighbor(index)
}

@JvmSynthetic
internal suspend fun AutomationViewModel.setPending() {
    // The busy state is emitted before isInitializing changes, so collectors can see busy while
    // the flag is still false.
    stateFlow.emit(stateFlow.value.copy(isBusy = true))
    isInitializing = true
}

@JvmSynthetic
internal suspend fun AutomationViewModel.clearPending() {
    stateFlow.emit(stateFlow.value.copy(isBusy = false))
    isInitializing = false
}

@JvmSynthetic
internal suspend fun AutomationViewModel.resetState() {
    stateFlow.emit(stateFlow.value.copy(isActive = false))
}
