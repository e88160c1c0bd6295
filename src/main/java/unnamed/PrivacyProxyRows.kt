package unnamed

import kotlin.coroutines.Continuation

/**
 * The privacy section's writes (SettingsScreenContent 8): kind 1 turns usage statistics on or off
 * (the "usage_stats" preferences PrivacySummaryLoader 3 reads; they count only with an agreed
 * privacy consent), 0 clears the history and 2 the cookies once the user has confirmed
 * (ClearDataCoroutine 12 and 13).
 */
class PrivacySetterLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any?, suspend (Boolean) -> Any? {
    override suspend fun invoke(): Any? = when (kind.toInt()) {
        0 -> ClearDataCoroutine(section, 12.toByte())()
        else -> ClearDataCoroutine(section, 13.toByte())()
    }

    override suspend fun invoke(enabled: Boolean): Any? {
        section.app!!.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", enabled).apply()
        return Unit
    }
}

/** The proxy switch's summary (SettingsScreenContent 15, kind 1): what turning it on does. */
class ProxySummaryLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = section.resources.getString(com.zenveria.app.R.string.proxy_enabled_summary)
}

/**
 * Turns the proxy on or off (kind 1); the app's proxy collector (SuspendTaskLambda3) follows the
 * settings and hands the WebView the new proxy.
 */
class ProxyToggleLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        section.preferences.proxyEnabled.set(enabled)
        return Unit
    }
}

/**
 * Stores what was entered in a proxy field: kind 0 the port (anything but a valid port clears it),
 * any other the host.
 */
class ProxySetterLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(entered: Any?): Any? {
        val text = (entered as String).trim()
        if (kind.toInt() == 0) {
            val port = text.toIntOrNull()
            section.preferences.proxyPort.set(if (NetworkUtils.isValidPort(port)) port else null)
        } else {
            section.preferences.proxyHost.set(text)
        }
        return Unit
    }
}
