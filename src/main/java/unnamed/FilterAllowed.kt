package unnamed

/** The verdict on a request that a blocking rule matched but an exception rule allowed. */
class FilterAllowed(@JvmField val rule: FilterRule?)
