package unnamed

import com.zenveria.app.R

class ProxyStatusFetcher(private val component: AppComponent, private val type: Byte) {
    suspend operator fun invoke(): Any? {
        // 0 gives the port, 1 the mode, and anything else the host.
        when (type.toInt()) {
            0 -> {
                // A missing or invalid port is shown as "not set" rather than as a number.
                val port = (component.proxySettings as ProxySettings).port.current() as Int?
                val value = if (Checks.isValidPort(port)) port else null
                return value?.toString()
                    ?: (component.strings as StringProvider).getString(R.string.proxy_not_set)
            }

            1 -> return (component.proxySettings as ProxySettings).mode.current()

            else -> {
                val host = (component.proxySettings as ProxySettings).host.current() as CharSequence
                // An empty or whitespace-only host counts as not set.
                if (host.isBlank()) {
                    return (component.strings as StringProvider).getString(R.string.proxy_not_set)
                }
                return host
            }
        }
    }
}
