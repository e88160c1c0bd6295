package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// The browser presenter's background jobs, by the kind its init block and watchPage launch them
// with; their bodies are the presenter's extension functions (ScriptImportCoroutine,
// SettingsApplyCoroutine).

/** Kind 1: restores or opens the first tabs and loads the bookmarks. */
fun InitTask(presenter: AutomationViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit =
    with(ScriptImportCoroutine.Blocks) { presenter.initAutomation() }

/** Kind 2 follows the theme (own pages are redrawn), 3 the tab list (one job per tab), 6 reloads the watched pages. */
fun StateTask(presenter: AutomationViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        2 -> presenter.runAppFlow()
        3 -> presenter.runTabFlow()
        else -> presenter.loadPages()
    }
}

/** Kind 13: the AI button shows while an AI provider is set up (key, model and an https address). */
fun SessionTask(
    profiles: ProfileRepository,
    presenter: AutomationViewModel,
    completion: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    profiles.dataStore.data.map { profiles.createProfile(it) != null }.distinctUntilChanged().collect { configured ->
        presenter.stateFlow.emit(presenter.stateFlow.value.copy(showAiButton = configured))
    }
}
