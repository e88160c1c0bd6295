package unnamed

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

/**
 * HTTPS-first: BrowserWebViewClient upgrades plain http:// pages to https://, except for hosts that
 * failed over https before (exceptions), addresses and local names.
 */
class HttpsUpgrader {
    /** Hosts that are loaded over plain http from now on in this session. */
    @JvmField
    val exceptions: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Remembers the host of a URL whose https form failed. */
    fun addException(url: String) {
        Uri.parse(url).host?.let { exceptions += it }
    }

    companion object {
        /** A dotted IPv4 address. */
        @JvmField
        val IP_PATTERN = Regex("^\\d{1,3}(\\.\\d{1,3}){3}$")

        /** Names that only exist on a local network, which rarely have certificates. */
        @JvmField
        val LOCAL_SUFFIXES: List<String> = listOf(".local", ".localhost", ".lan", ".home", ".internal", ".home.arpa")
    }
}
