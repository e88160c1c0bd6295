package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The certificate-error answers remembered per host for this session. */
class HostPolicies {
    @JvmField
    val policies: MutableMap<String, SslPolicy> = ConcurrentHashMap()
}
