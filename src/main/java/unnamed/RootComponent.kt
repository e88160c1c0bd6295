package unnamed

/**
 * A settings section that needs only the strings and one store (SettingsActivity: the display
 * section over BrowserSettings, and one over the PreferenceStore). The row bodies
 * (ThemeLabelCoroutine, ThemeOptionsLoader) cast [component] to the store their section holds.
 */
class RootComponent(
    @JvmField val resources: ResourceProvider,
    @JvmField val component: Any,
)
