package unnamed

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CountDownLatch

/**
 * The ProxySelector the app installs for Java's own connections. Until ProxyManager has decided
 * (latch), connections wait, so that none leaves before the proxy is in place. Then they go through
 * proxy, or through the selector that was there before when proxy is null.
 */
class ProxyState(private val fallback: ProxySelector?) : ProxySelector() {
    @Volatile
    var proxy: Proxy? = null

    val latch = CountDownLatch(1)

    override fun select(uri: URI): List<Proxy> {
        latch.await()
        val current = proxy
        return when {
            current != null -> listOf(current)
            fallback != null -> fallback.select(uri)
            else -> listOf(Proxy.NO_PROXY)
        }
    }

    override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {
        if (proxy == null) {
            fallback?.connectFailed(uri, address, e)
        }
    }
}
