package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The ad blocker: holds the filter rules once they are loaded (filters, while the block-ads switch
 * is on), and answers the questions the page's requests raise about them.
 */
class FilterLoadContext(
    @JvmField val scope: ScopeWrapper,
    val logger: Logger2,
    /** The filter lists the rules are read from (loadFilterSet). */
    val source: FilterSource,
    /** The browser settings: their block-ads switch (blocking) turns the rules on and off. */
    val settings: BrowserSettings,
) {
    /** The rules that block: the loaded ones while the switch is on, else none. */
    @JvmField
    @Volatile
    var filters: FilterSet? = null

    /** The rules as loaded, kept while the switch is off. */
    private var loaded: FilterSet? = null

    /** The block-ads switch as last read. */
    private var enabled = true

    /** Takes the rules the filter lists gave (FilterLoadTask); they block while the switch is on. */
    @Synchronized
    fun takeLoaded(set: FilterSet) {
        loaded = set
        filters = if (enabled) set else null
    }

    /**
     * Follows the block-ads switch from the start on (SuspendTaskLambda kind 9, launched by
     * BrowserApp before the filter load): off drops the rules, so pages load unfiltered; on puts
     * the loaded ones back.
     */
    suspend fun followSwitch() {
        settings.blocking.asFlow().collect { on ->
            synchronized(this) {
                enabled = on
                filters = if (on) loaded else null
            }
        }
    }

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
