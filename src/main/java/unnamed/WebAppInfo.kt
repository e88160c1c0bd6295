package unnamed

/**
 * A page that can be added to the home screen as a web app (from its manifest): the address it
 * starts at, its name, the short title the shortcut shows, and its theme colour ([launchOptions],
 * null when the manifest gives none).
 */
class WebAppInfo(
    @JvmField val url: String,
    @JvmField val name: String,
    @JvmField val title: String,
    @JvmField val launchOptions: Int?,
)
