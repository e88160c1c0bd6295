package unnamed

/**
 * What the app knows about its own install, read once at start by BrowserApp: its package name and
 * whether the Play Store installed it (then the store delivers updates and the app's own update
 * check stays off).
 */
class TransitionFlags(
    val packageName: String,
    val fromStore: Boolean,
)
