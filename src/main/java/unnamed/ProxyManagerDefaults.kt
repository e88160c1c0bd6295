package unnamed

/** ProxyManager's state before the proxy settings have been applied for the first time. */
object ProxyManagerDefaults
