/*
 * Reads one proxy preference picked by the type code and turns it into a value for display. An
 * invalid port or a blank host becomes the proxy_not_set string.
 */
package unnamed

import com.zenveria.app.R

class ProxyStatusFetcher(private val component: TouchState, private val type: Byte) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // 0 gives the port, 1 whether the proxy is on, and anything else the host.
        when (type.toInt()) {
            0 -> {
                // A port that NetworkUtils.isValidPort rejects is handled like a missing one.
                val port = component.preferences.proxyPort.current() as Int?
                val value = if (NetworkUtils.isValidPort(port)) port else null
                return value?.toString()
                    ?: component.resources.getString(R.string.proxy_not_set)
            }

            // The enabled flag is returned as stored, without conversion.
            1 -> return component.preferences.proxyEnabled.current()

            else -> {
                val host = component.preferences.proxyHost.current() as CharSequence
                // Whitespace-only hosts also count as not set.
                if (host.isBlank()) {
                    return component.resources.getString(R.string.proxy_not_set)
                }
                return host
            }
        }
    }
}
