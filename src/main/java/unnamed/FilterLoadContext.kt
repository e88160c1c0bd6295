package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The ad blocker: holds the filter rules once they are loaded (filters), and answers the
 * questions the page's requests raise about them.
 */
class FilterLoadContext(
    @JvmField val scope: ScopeWrapper,
    val logger: Logger2,
    /** The filter lists the rules are read from (loadFilterSet). */
    val source: FilterSource,
) {
    @JvmField
    @Volatile
    var filters: FilterSet? = null

    @JvmField
    @Volatile
    var filtersLoaded: Boolean = false

    /** True when a $document exception of the filter lists allows the whole page. */
    fun isAllowlisted(filters: FilterSet, pageUrl: String, pageHost: String): Boolean =
        filters.documentExceptions.match(FilterRequest(pageUrl, pageHost, pageHost, false, DocumentFlag.DOCUMENT)) != null

    /**
     * The registrable domain of a host (example.co.uk for ads.example.co.uk), by the public suffix
     * list; a host without one (an address, localhost) stands for itself.
     */
    fun baseDomain(host: String): String = "http://$host/".toHttpUrlOrNull()?.topPrivateDomain() ?: host
}
