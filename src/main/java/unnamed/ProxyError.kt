package unnamed

/**
 * ProxyManager's state when the configured proxy can't be used (messageRes tells why): traffic is
 * sent to ProxyConfig.DEFAULT, and the browser answers page requests itself with an error.
 */
class ProxyError(val messageRes: Int)
