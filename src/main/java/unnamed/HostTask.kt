package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Kind 0: puts a site on the ad blocker's allow list table, dated now. */
class HostTask(
    private val permissions: HostPermissions,
    private val host: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AllowListWriter(permissions.store, AllowListEntry(host, System.currentTimeMillis()), null, 0.toByte())
            .invoke(scope, null)
    }
}
