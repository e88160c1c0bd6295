package unnamed

/**
 * The loaded filter rules, indexed: ordinary blocking rules, exceptions, important rules,
 * exceptions for whole documents ($document), and the rules that name just a host (without and
 * with options), plus the element-hiding rules. count is the number of rules of every kind.
 */
class FilterSet(
    index: FilterIndex,
    exceptions: FilterIndex,
    important: FilterIndex,
    @JvmField val documentExceptions: FilterIndex,
    hosts: FilterIndex,
    specificHosts: FilterIndex,
    @JvmField val cosmetic: Cosmetic,
    @JvmField val count: Int,
) {
    /** Rules that block even what an exception allows. */
    @JvmField
    val importantRules: FilterIndex = important

    @JvmField
    val blockRules: FilterIndex = FilterIndex.union(index, hosts, specificHosts)

    @JvmField
    val exceptionRules: FilterIndex = FilterIndex.union(exceptions, documentExceptions)
}
