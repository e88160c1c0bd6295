package unnamed

/** What the proxy settings ask ProxyManager.applyProxy to do. */
sealed interface ProxyCommand

/** No proxy: connections go direct. */
object ProxyCommandDisabled : ProxyCommand

/** Route every connection through this server. */
class ProxyCommandSet(val config: ProxyConfig) : ProxyCommand

/** A proxy is switched on but its host or port is missing or invalid. */
object ProxyCommandError : ProxyCommand
