package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The web permissions (camera, microphone, ...) granted per host in this session: a request whose
 * resources were all granted to its host before is answered without asking again.
 */
class SitePermissions {
    val grantedByHost: MutableMap<String, HashSet<String>> = ConcurrentHashMap()

    fun grant(host: String, resources: Array<String>) {
        grantedByHost.getOrPut(host) { HashSet() }.addAll(resources)
    }
}
