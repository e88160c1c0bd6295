package unnamed

/** The verdict on a request that no blocking rule matched. */
object FilterNotMatched
