/*
 * Keeps ProxyState, which holds a java.net proxy and a latch, in step with WebView's proxy
 * override, and publishes each outcome in uiState. applyProxy dispatches on the command: disabled
 * clears both, a set command converts the config and tries applyProxyRules, and an error command
 * or a failed set goes to showProxyError, which falls back to ProxyConfig.DEFAULT and shows a
 * toast. Each handled command assigns proxyState.proxy and counts the latch down. WebView's
 * callback calls are wrapped in suspendCancellableCoroutine, with ProxyCallback given the
 * continuation.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.zenveria.app.R
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.ProxySelector
import kotlin.coroutines.resume

class ProxyManager(
    val application: Application,
    val webViewHelper: AppDispatchers,
    val prefs: Lazy<Any?>,
    val proxyStore: ScopeWrapper,
    val logger: Logger2
) {
    val pr_proxyState: ProxyState = ProxyState(ProxySelector.getDefault())
    val uiState: MutableStateFlow<Any> = MutableStateFlow(ProxyManagerDefaults)
    /**
     * The same flow object as uiState, so a write through either is seen through both.
     */
    val state: MutableStateFlow<Any> = uiState

    suspend fun applyProxy(proxy: ProxyCommand) {
        val mutableStateFlow = uiState
        val proxyState = pr_proxyState
        // Read once per call; when false, no WebView override call is made, and a set command
        // always ends in showProxyError with apply false.
        val booleanValue = WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")
        when (proxy) {
            ProxyCommandDisabled -> {
                proxyState.proxy = null
                proxyState.latch.countDown()
                if (booleanValue) {
                    clearProxyOverride()
                }
                mutableStateFlow.value = ProxyDefaults
            }
            is ProxyCommandSet -> {
                val config: ProxyConfig = proxy.config
                proxyState.proxy = config.toProxy()
                proxyState.latch.countDown()
                if (booleanValue && applyProxyRules(config)) {
                    "Proxy applied: " + config.displayName()
                    mutableStateFlow.value = ProxyState2(config)
                    return
                }
                // Reached when the override feature is missing or applyProxyRules returned false.
                showProxyError(R.string.proxy_unsupported, booleanValue)
            }
            is ProxyCommandError -> showProxyError(R.string.proxy_missing_server, booleanValue)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun resetProxy() {
        // Returns as soon as uiState holds anything other than ProxyManagerDefaults, at once if it
        // already does.
        uiState.first { it !is ProxyManagerDefaults }
    }

    suspend fun clearProxyOverride() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                // Thrown inside the block, this leaves clearProxyOverride as an exception to its
                // caller; applyProxy only calls it after the same check passed.
                throw UnsupportedOperationException("Proxy override not supported")
            }
            val controller: ProxyController = ProxyController.getInstance()
            val executor = MoreExecutors.directExecutor()
            val listener = ProxyCallback(continuation, 0)
            controller.clearProxyOverride(executor, listener)
        }
    }

    suspend fun showProxyError(messageRes: Int, apply: Boolean) {
        val context: Context = application
        val message = context.getString(messageRes)
        StringBuilder("Proxy unavailable: ").append(message)
        val proxyState = pr_proxyState
        // The fallback is always DEFAULT, whatever config failed.
        val proxyConfig: ProxyConfig = ProxyConfig.DEFAULT
        proxyState.proxy = proxyConfig.toProxy()
        proxyState.latch.countDown()
        // The Boolean from applyProxyRules is ignored, so ProxyError is published even if WebView
        // accepted the fallback.
        if (apply) {
            applyProxyRules(proxyConfig)
        }
        uiState.value = ProxyError(messageRes)
        // Duration 0 is Toast.LENGTH_SHORT.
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
                    if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                        throw UnsupportedOperationException("Proxy override not supported")
                    }
                    val controller: ProxyController = ProxyController.getInstance()
                    val proxyRules = ArrayList<androidx.webkit.ProxyConfig.ProxyRule>()
                    val bypassRules = ArrayList<String>()
                    proxyRules.add(androidx.webkit.ProxyConfig.ProxyRule(rule))
                    // The first rule that setProxyOverride accepts without IllegalArgumentException
                    // ends the loop. The callback then resumes the continuation.
                    controller.setProxyOverride(androidx.webkit.ProxyConfig(proxyRules, bypassRules, false), MoreExecutors.directExecutor(), ProxyCallback(continuation, 1))
                    // Leaves the block without resuming the continuation here, and later rules are
                    // not tried.
                    return@suspendCancellableCoroutine
                } catch (exception: IllegalArgumentException) {
                    StringBuilder("WebView rejected proxy rule: ").append(rule)
                }
            }
            // Reached only when every rule threw IllegalArgumentException; an
            // UnsupportedOperationException is not caught and leaves the call instead.
            continuation.resume(false)
        }
}
