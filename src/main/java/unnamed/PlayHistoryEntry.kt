package unnamed

/** PlayHistoryStore's name for a history entry: the first commit's MediaEntry (activity, rows). */
typealias PlayHistoryEntry = MediaEntry
