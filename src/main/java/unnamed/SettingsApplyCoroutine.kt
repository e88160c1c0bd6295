package unnamed

@JvmSynthetic
internal suspend fun AutomationViewModel.loadAllSuggestions() = loadSuggestions(scope2, RootNode.DEFAULT)

/** Routes the current tab when its title passes [TitleFilter]. */
@JvmSynthetic
internal suspend fun AutomationViewModel.routeCurrentTab() {
    // Routing is skipped when there is no current tab, no title, or the filter rejects it.
    currentTab?.getTitle()?.takeIf { TitleFilter.accepts(it) }?.let { routeExternalUrl() }
}

/** Re-runs [routeCurrentTab] for every theme value; a forced dark mode yields a fixed DARK value. */
@JvmSynthetic
internal suspend fun AutomationViewModel.runAppFlow() {
    val current = historyStore
    val theme = if (current.forceDark) {
        // Forced dark replaces the settings flow entirely, so theme setting changes are never
        // observed here.
        val control = SingleValueFlow(ThemeMode.DARK, 4)
        control
    } else {
        (current.component as AppComponent).settings.themeFlow()
    }
    val conflated = FlowTransform(theme, 2)
    conflated.collectEach { routeCurrentTab() }
}

@JvmSynthetic
internal suspend fun AutomationViewModel.runTabFlow() {
    val source = tabManager.tabsFlow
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
