package unnamed

/** The kind of proxy server: HTTP (also for https through CONNECT) or SOCKS5. */
enum class ProxyType {
    HTTP,
    SOCKS5,
}
