package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the filter lists into the ad blocker at start; from then on pages are filtered. */
class FilterLoadTask(private val blocker: FilterLoadContext, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        blocker.takeLoaded(blocker.loadFilterSet(scope))
        blocker.filtersLoaded = true
    }
}
