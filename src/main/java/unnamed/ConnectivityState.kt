package unnamed

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/** Whether a network is there, for WebView's navigator.onLine (WebView.setNetworkAvailable). */
class ConnectivityState(scope: CoroutineScope, private val manager: ConnectivityManager?) {
    val networkAvailable: StateFlow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(connected())
            }
        }
        try {
            manager?.registerDefaultNetworkCallback(callback)
        } catch (e: RuntimeException) {
            // without the network-state permission the first reading stands
        }
        awaitClose {
            try {
                manager?.unregisterNetworkCallback(callback)
            } catch (e: RuntimeException) {
                // never registered
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, connected())

    /** A device without a connectivity service counts as connected. */
    private fun connected(): Boolean = manager == null || manager.activeNetwork != null
}
