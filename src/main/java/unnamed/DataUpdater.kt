/*
 * Runs a caller's transform on the held value under a mutex, and only before initialization
 * completes. When the result differs from the old value, it is written through the collector and
 * then stored.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater(
    private val scope: Mutex,
    private val state: AppLink,
    private val value: ValueHolder,
    private val collector: PreferencesProvider
) {
    suspend fun update(transform: suspend (Any?) -> Any?): Any? =
        scope.withLock {
            if (state.isInitialized) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after " +
                        "initialization is complete.",
                )
            }

            val old = value.current
            val new = transform(old)
            // An equal result skips the write, so a transform that changes nothing persists
            // nothing.
            if (new != old) {
                collector.write(new, isDefault = false)
                value.current = new
            }
            value.current
        }
}
