package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Whether the default network is metered, for the downloads' Wi-Fi-only setting: DownloadManager2
 * holds entries back while it is and starts them again once it is not. The app graph makes one
 * (DataHolder kind 18) over the app scope, the ConnectivityManager and the app's log.
 */
class NetworkMonitor(scope: ScopeWrapper?, private val manager: ConnectivityManager?, private val logger: Logger2?) {
    /** True while the default network is metered; false without a network manager. */
    val isMetered: StateFlow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            }

            override fun onLost(network: Network) {
                trySend(currentlyMetered())
            }
        }
        try {
            manager?.registerDefaultNetworkCallback(callback)
        } catch (e: RuntimeException) {
            // without the network-state permission the first reading stands
            logger?.warn("network callback refused: $e")
        }
        awaitClose {
            try {
                manager?.unregisterNetworkCallback(callback)
            } catch (e: RuntimeException) {
                // never registered
            }
        }
    }.stateIn(scope!!, SharingStarted.Eagerly, currentlyMetered())

    private fun currentlyMetered(): Boolean = manager?.isActiveNetworkMetered ?: false
}
