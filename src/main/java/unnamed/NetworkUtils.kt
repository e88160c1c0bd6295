package unnamed

/** Checks on the values of the proxy settings. */
object NetworkUtils {
    /** A TCP port a proxy server can listen on, 1 to 65535; an unset port (null) is none. */
    @JvmStatic
    fun isValidPort(port: Int?): Boolean = port != null && port in 1..65535
}
