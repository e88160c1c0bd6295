package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The app's three coroutine dispatchers, made once by the dependency graph: main for UI work, io
 * for files and network, background for computation.
 */
class AppDispatchers(
    val main: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val background: CoroutineDispatcher,
)
