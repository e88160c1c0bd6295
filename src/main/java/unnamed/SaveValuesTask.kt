package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Writes a user script's stored values (GM_setValue / GM_deleteValue through GmApiBridge.setValue) to
 * its values.json; one write at a time, so a later snapshot never lands before an earlier one.
 */
class SaveValuesTask(
    private val store: ScriptRepository,
    private val scriptId: String,
    private val values: ConcurrentHashMap<String, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.valuesMutex.withLock {
            store.writeValues(scriptId, values)
        }
    }
}
