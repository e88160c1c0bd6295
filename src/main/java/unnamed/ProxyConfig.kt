package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

/** A proxy server as the settings give it: its kind, host and port. */
data class ProxyConfig(val type: ProxyType, val host: String, val port: Int) {

    /** The same server for Java's own connections (ProxySelector). */
    fun toProxy(): Proxy = Proxy(
        if (type == ProxyType.HTTP) Proxy.Type.HTTP else Proxy.Type.SOCKS,
        InetSocketAddress.createUnresolved(host, port),
    )

    fun displayName(): String = "$type ${formatHost(host)}:$port"

    companion object {
        /**
         * Where traffic goes while a configured proxy can't be used: a local port that accepts
         * nothing, so that no request leaves without the proxy.
         */
        @JvmField
        val DEFAULT = ProxyConfig(ProxyType.HTTP, "127.0.0.1", 9)

        /** An IPv6 address is written in brackets before ":port". */
        @JvmStatic
        fun formatHost(host: String): String =
            if (host.contains(':') && !host.startsWith("[")) "[$host]" else host
    }
}
