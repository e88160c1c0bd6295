/*
 * Runs one background job, picked by the kind byte. Kinds 0 to 3 map to BackgroundTask variants 3,
 * 9, 10 and 12, and any other kind maps to 13. Each job runs via withContext on
 * dispatchers.background, so runTask suspends until that task finishes.
 */
package unnamed

import com.zenveria.app.BrowserApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class BrowserTaskRunner(
    val app: BrowserApp,
    val dispatchers: AppDispatchers,
    val kind: Byte,
) {
    // Each kind runs its own task body on the background dispatcher.
    suspend fun runTask() {
        when (kind.toInt()) {
            0 -> withContext(dispatchers.background, BackgroundTask(this, null, 3) as suspend CoroutineScope.() -> Any?)
            1 -> withContext(dispatchers.background, BackgroundTask(this, null, 9) as suspend CoroutineScope.() -> Any?)
            2 -> withContext(dispatchers.background, BackgroundTask(this, null, 10) as suspend CoroutineScope.() -> Any?)
            3 -> withContext(dispatchers.background, BackgroundTask(this, null, 12) as suspend CoroutineScope.() -> Any?)
            else -> withContext(dispatchers.background, BackgroundTask(this, null, 13) as suspend CoroutineScope.() -> Any?)
        }
    }
}
