package unnamed

/**
 * What the address bar's queries look up (AppComponent2.siteData; the presenter's submitQuery and
 * the suggestions): the sites known by name ([sites], each with its keywords), ranked together
 * with the hosts of the visited pages ([visitedUrls]), and the keyword index over them.
 */
class QueryStateHolder(sites: List<Bookmark>, visitedUrls: List<String>) {
    /** The ranking and keyword index: index[normalized keyword] is the site whose host it opens. */
    @JvmField
    val shortcuts = DomainRanker(sites, visitedUrls)
}
