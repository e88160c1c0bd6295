package unnamed

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.zenveria.app.R
import kotlinx.coroutines.suspendCancellableCoroutine
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import java.net.ProxySelector
import kotlin.coroutines.resume

class ProxyManager(
    val application: Application,
    val webViewHelper: Objects2,
    val prefs: ScopeWrapper,
    val proxyStore: Dispatchers2,
    val logger: Logger2
) {
    /**
     * Captures the default ProxySelector at construction.
     */
    val pr_proxyState: ProxyState = ProxyState(ProxySelector.getDefault())
    val uiState: w16 = d.i(ProxyManagerDefaults)
    /**
     * Same object as uiState.
     */
    val state: w16 = uiState

    suspend fun applyProxy(proxy: ProxyCommand) {
        val mutableStateFlow = uiState
        val proxyState = pr_proxyState
        // When this is false, no WebView proxy call is made. A Set command then ends in the
        // unsupported error.
        val booleanValue = rf7.b("PROXY_OVERRIDE")
        when (proxy) {
            ProxyCommandDisabled -> {
                proxyState.proxy = null
                // Each branch assigns proxy before countDown, so anything released by the latch
                // sees the new value.
                proxyState.latch.countDown()
                if (booleanValue) {
                    clearProxyOverride()
                }
                mutableStateFlow.n(null, ProxyDefaults)
            }
            is ProxyCommandSet -> {
                val config: ProxyConfig = proxy.config
                proxyState.proxy = config.toProxy()
                proxyState.latch.countDown()
                // Success is published only when the flag is true and WebView accepted a rule.
                // Otherwise the default config takes over.
                if (booleanValue && applyProxyRules(config)) {
                    "Proxy applied: " + config.displayName()
                    mutableStateFlow.n(null, ProxyState2(config))
                    return
                }
                showProxyError(R.string.proxy_unsupported, booleanValue)
            }
            is ProxyCommandError -> showProxyError(R.string.proxy_missing_server, booleanValue)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun resetProxy() {
        h62.y(uiState, StateFlowLambda(2, null, 4))
    }

    /**
     * Suspends until ProxyCallback(…, 0) resumes it. It throws instead when override is
     * unsupported.
     */
    suspend fun clearProxyOverride() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (!rf7.b("PROXY_OVERRIDE")) {
                throw UnsupportedOperationException("Proxy override not supported")
            }
            val controller: v25 = sf.m0
            val executor = rs1.Z
            val listener = ProxyCallback(continuation, 0)
            if (!rf7.c.b()) {
                throw rf7.a()
            }
            // The boundary is fetched once from tf7.a and cached on controller.Y.
            var boundary = controller.Y as ProxyControllerBoundaryInterface?
            if (boundary == null) {
                boundary = tf7.a.getProxyController()
                controller.Y = boundary
            }
            boundary.clearProxyOverride(listener, executor)
        }
    }

    /**
     * Falls back to ProxyConfig.DEFAULT, pushing it to WebView only when apply is true, then
     * publishes the error. Toast duration 0 is LENGTH_SHORT.
     */
    suspend fun showProxyError(messageRes: Int, apply: Boolean) {
        val context: Context = application
        val message = context.getString(messageRes)
        StringBuilder("Proxy unavailable: ").append(message)
        val proxyState = pr_proxyState
        val proxyConfig: ProxyConfig = ProxyConfig.DEFAULT
        proxyState.proxy = proxyConfig.toProxy()
        proxyState.latch.countDown()
        if (apply) {
            // The result is ignored, so the error state is published either way.
            applyProxyRules(proxyConfig)
        }
        uiState.n(null, ProxyError(messageRes))
        Toast.makeText(context, messageRes, 0).show()
    }

    suspend fun applyProxyRules(proxy: ProxyConfig): Boolean =
        suspendCancellableCoroutine { continuation ->
            val host = ProxyConfig.formatHost(proxy.host)
            val port = proxy.port
            val address = StringBuilder(host).append(":").append(port).toString()
            val rules: List<String> = when (proxy.type.ordinal) {
                0 -> listOf("http://$address")
                1 -> listOf("socks5://$address", "socks://$address")
                else -> throw NoWhenBranchMatchedException()
            }
            // Tries each rule in turn until WebView accepts one
            val iterator: Iterator<String> = rules.iterator()
            while (iterator.hasNext()) {
                val rule: String = iterator.next()
                try {
                    if (!rf7.b("PROXY_OVERRIDE")) {
                        throw UnsupportedOperationException("Proxy override not supported")
                    }
                    val controller: v25 = sf.m0
                    val proxyRules = ArrayList<t25>()
                    val bypassRules = ArrayList<String>()
                    proxyRules.add(t25(rule))
                    // The first rule that E accepts without IllegalArgumentException ends the
                    // loop. The callback then resumes the continuation.
                    controller.E(t32(proxyRules, bypassRules), ProxyCallback(continuation, 1))
                    return@suspendCancellableCoroutine
                } catch (exception: IllegalArgumentException) {
                    StringBuilder("WebView rejected proxy rule: ").append(rule)
                }
            }
            // Reached only when every rule threw IllegalArgumentException.
            // UnsupportedOperationException is not caught and propagates.
            continuation.resume(false)
        }
}
