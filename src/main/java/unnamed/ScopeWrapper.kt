package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide coroutine scope (one per process, from the dependency graph): work launched
 * here outlives activities and ends only when BrowserApp.onTerminate cancels it.
 */
class ScopeWrapper(scope: CoroutineScope) : CoroutineScope by scope
