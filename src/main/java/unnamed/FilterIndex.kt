package unnamed

/**
 * Filter rules keyed so that a request is tried only against the rules that can match it: rules
 * that start with a host by that host, the others by one of their tokens (a run of lower-case
 * letters and digits that must stand whole in a matching URL), and the rest in a list tried always.
 */
class FilterIndex(
    private val byHost: Map<String, List<FilterRule>>,
    private val byToken: Map<String, List<FilterRule>>,
    private val unindexed: List<FilterRule>,
) {
    val size: Int = byHost.values.sumOf { it.size } + byToken.values.sumOf { it.size } + unindexed.size

    /** The first rule that applies to the request, or null. */
    fun match(request: FilterRequest): FilterRule? = find(request, false)

    /** The first elemhide/generichide exception that applies to the page the request describes. */
    fun matchElementHiding(request: FilterRequest): FilterRule? = find(request, true)

    private fun find(request: FilterRequest, elementHiding: Boolean): FilterRule? {
        fun tryRules(rules: List<FilterRule>?): FilterRule? = rules?.firstOrNull {
            it.cosmeticException == elementHiding && it.matches(request, elementHiding)
        }
        for (domain in FilterRule.domainsOf(request.host)) {
            tryRules(byHost[domain])?.let { return it }
        }
        if (byToken.isNotEmpty()) {
            for (token in urlTokens(request.lowerUrl)) {
                tryRules(byToken[token])?.let { return it }
            }
        }
        return tryRules(unindexed)
    }

    companion object {
        @JvmField
        val EMPTY = FilterIndex(emptyMap(), emptyMap(), emptyList())

        /** One index holding the rules of all the given ones. */
        @JvmStatic
        fun union(vararg parts: FilterIndex): FilterIndex {
            fun merge(maps: List<Map<String, List<FilterRule>>>): Map<String, List<FilterRule>> {
                val merged = HashMap<String, MutableList<FilterRule>>()
                maps.forEach { map -> map.forEach { (key, rules) -> merged.getOrPut(key) { ArrayList() }.addAll(rules) } }
                return merged
            }
            return FilterIndex(merge(parts.map { it.byHost }), merge(parts.map { it.byToken }), parts.flatMap { it.unindexed })
        }

        /** The runs of at least two lower-case letters or digits in a URL, each once. */
        @JvmStatic
        fun urlTokens(url: String): Set<String> {
            val tokens = LinkedHashSet<String>()
            var start = -1
            for (i in 0..url.length) {
                val c = if (i < url.length) url[i] else ' '
                if (c in 'a'..'z' || c in '0'..'9') {
                    if (start < 0) start = i
                } else {
                    if (start >= 0 && i - start >= 2) tokens += url.substring(start, i)
                    start = -1
                }
            }
            return tokens
        }
    }
}
