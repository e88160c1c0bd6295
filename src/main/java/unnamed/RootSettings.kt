package unnamed

/**
 * The settings root screen's section (SettingsViewModel.rootSettings): its strings, and the app's
 * build facts (package name, store install) that the About and FAQ rows' summaries read.
 */
class RootSettings(
    @JvmField val resources: ResourceProvider,
    @JvmField val config: TransitionFlags,
)
