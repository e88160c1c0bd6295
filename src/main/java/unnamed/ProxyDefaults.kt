package unnamed

/** ProxyManager's state when no proxy is set: connections go direct. */
object ProxyDefaults
