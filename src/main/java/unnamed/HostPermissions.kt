package unnamed

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * The sites the ad blocker leaves alone, kept in memory (hosts) and in the allow list table
 * (store). Entries are by host, so every page of a listed site is exempt.
 */
class HostPermissions(
    @JvmField val store: AllowListStore,
    @JvmField val scope: ScopeWrapper,
    @JvmField val dispatchers: AppDispatchers,
) {
    @JvmField
    val hosts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** All listed hosts; setting it replaces them, as loading the table does. */
    var allAddresses: List<String>
        get() = hosts.toList()
        set(value) {
            hosts.clear()
            hosts.addAll(value)
        }

    /** Whether the page's site is listed; a URL without a host never is. */
    fun isExempt(url: String): Boolean = contains(url)

    fun contains(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host in hosts
    }

    /** Takes the page's site off the list, and out of the table. */
    fun remove(url: String) {
        val host = Uri.parse(url).host ?: return
        hosts.remove(host)
        scope.launch(dispatchers.io) {
            AllowListWriter(store, AllowListEntry(host, 0L), null, 1.toByte()).invoke(this, null)
        }
    }
}
