package unnamed

/**
 * What one settings screen shows (SettingsScreenContent builds it per category): its [title], its
 * fixed rows [items], and, for screens whose rows are read when shown (filter lists, AI, sync, ...),
 * [entries]: a suspend () -> List of rows (an ActionHandler method reference, or the allowlist's
 * AdblockTextLambda); null when the fixed rows are all.
 */
class SettingsScreenState(@JvmField val title: String, @JvmField val items: List<*>, @JvmField val entries: Any?)
