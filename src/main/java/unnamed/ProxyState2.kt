package unnamed

/** ProxyManager's state while WebView and Java connections go through config. */
class ProxyState2(val config: ProxyConfig)
