package unnamed

import com.zenveria.app.R

/** Builds the input dialog for the proxy port (case 0) or the proxy host (otherwise). */
class ProxySettingsCoroutine(
    private val holder: TouchState,
    private val caseIndex: Byte,
) : suspend () -> Preference {
    override suspend fun invoke(): Preference {
        val resources = holder.resources
        when (caseIndex.toInt()) {
            0 -> {
                val label = resources.getString(R.string.proxy_port)
                val description = resources.getString(R.string.proxy_port_hint)
                // The stored port may be null; the cast to Int? keeps it null instead of throwing.
                val port = holder.preferences.proxyPort.fetchData() as Int?
                // An invalid port is shown as an empty field
                val validPort = if (NetworkUtils.isValidPort(port)) port else null
                return Preference(label, null, 2, description, validPort?.toString() ?: "")
            }
            else -> {
                val label = resources.getString(R.string.proxy_host)
                val description = resources.getString(R.string.proxy_host_hint)
                // The cast is to non-null String, so a null stored host throws here.
                val host = holder.preferences.proxyHost.fetchData() as String
                return Preference(label, null, 2, description, host)
            }
        }
    }
}
