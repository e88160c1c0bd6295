package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/**
 * The presenter's jobs below as one suspend block: the kind picks the job, in the order they stand
 * in this file (BrowserActivity.onCreate launches kind 5, the event collector).
 */
class SettingsApplyCoroutine(
    private val presenter: AutomationViewModel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> presenter.loadAllSuggestions()
            1 -> presenter.routeCurrentTab()
            2 -> presenter.runAppFlow()
            3 -> presenter.runTabFlow()
            4 -> presenter.resetAndClear()
            5 -> presenter.collectChannel()
            6 -> presenter.loadPages()
            7 -> presenter.navigateToCurrent()
            8 -> presenter.setPending()
            9 -> presenter.clearPending()
            else -> presenter.resetState()
        }
    }
}

@JvmSynthetic
internal suspend fun AutomationViewModel.loadAllSuggestions() = loadSuggestions(scope, RootNode)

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
    source.collectLatest(TabSyncContinuation(this, null, 0) as suspend (List<WebTabController>) -> Unit)
}

@JvmSynthetic
internal suspend fun AutomationViewModel.resetAndClear() {
    homePreferences.resetWallpaper()
    refreshHomePage()
}

/** Collects the event flow; this never returns normally. */
@JvmSynthetic
internal suspend fun AutomationViewModel.collectChannel(): Nothing =
    bookmarks.events.collect(EventCollector(this, 0))

@JvmSynthetic
internal suspend fun AutomationViewModel.loadPages() {
    pageLoader.check(false)
}

@JvmSynthetic
internal suspend fun AutomationViewModel.navigateToCurrent() {
    // The index is looked up from the current tab each call, so it reflects the latest state.
    val index = findIndex(stateFlow.value.tabs)
    navigateToNeighbor(index)
}

@JvmSynthetic
internal suspend fun AutomationViewModel.setPending() {
    // The custom view state is emitted before isCustomViewShown changes, so collectors can see it
    // while the flag is still false.
    stateFlow.emit(stateFlow.value.copy(showCustomView = true))
    isCustomViewShown = true
}

@JvmSynthetic
internal suspend fun AutomationViewModel.clearPending() {
    stateFlow.emit(stateFlow.value.copy(showCustomView = false))
    isCustomViewShown = false
}

