package unnamed

/**
 * The element-hiding rules, keyed for a page: rules for named domains by domain, generic rules by
 * the class or id their selector starts with (".ad", "#banner"), generic rules without such a key,
 * exceptions for named domains by domain, and the selectors excepted everywhere.
 */
class Cosmetic(
    private val byDomain: Map<String, List<CosmeticFilter>>,
    private val byKey: Map<String, List<CosmeticFilter>>,
    private val unkeyed: List<CosmeticFilter>,
    private val exceptionsByDomain: Map<String, List<CosmeticFilter>>,
    private val exceptions: Set<String>,
) {
    /**
     * The selectors to hide on a page of this host: the rules naming its domains and, when generic
     * is true, the generic rules without a key. Excepted selectors are left out.
     */
    fun pageSelectors(host: String, generic: Boolean): List<String> {
        val excepted = exceptedFor(host)
        val selectors = LinkedHashSet<String>()
        for (domain in FilterRule.domainsOf(host)) {
            byDomain[domain]?.forEach { if (it.appliesTo(host)) selectors += it.selector }
        }
        if (generic) {
            unkeyed.forEach { if (it.appliesTo(host)) selectors += it.selector }
        }
        selectors.removeAll(excepted)
        return selectors.toList()
    }

    /** The generic selectors keyed by the classes and ids found on a page of this host. */
    fun genericSelectors(host: String, keys: Collection<String>): List<String> {
        val excepted = exceptedFor(host)
        val selectors = LinkedHashSet<String>()
        for (key in keys) {
            byKey[key]?.forEach { if (it.appliesTo(host) && it.selector !in excepted) selectors += it.selector }
        }
        return selectors.toList()
    }

    private fun exceptedFor(host: String): Set<String> {
        val excepted = HashSet(exceptions)
        for (domain in FilterRule.domainsOf(host)) {
            exceptionsByDomain[domain]?.forEach { if (it.appliesTo(host)) excepted += it.selector }
        }
        return excepted
    }
}
