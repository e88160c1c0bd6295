package unnamed

/** The verdict on a request that a blocking rule matched (rule), and no exception saved. */
class FilterBlocked(@JvmField val rule: FilterRule?)
