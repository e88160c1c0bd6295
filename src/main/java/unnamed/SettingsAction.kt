package unnamed

/**
 * The marker SettingsActivity hands the proxy section and the settings view model last (kind 24):
 * it only tells their constructors apart from others of the same shape and carries nothing read.
 */
class SettingsAction(@JvmField val kind: Byte)
