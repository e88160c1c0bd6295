package unnamed

/**
 * The ad blocking settings section (SettingsViewModel.adblockSettings): its strings, the browser
 * settings (the block-ads switch), the filter lists, the per-site preferences, the filter loader
 * that reloads the lists, and the sites where blocking is off (HostPermissions, the allowlist).
 */
class AdblockRepository(
    @JvmField val resources: ResourceProvider,
    @JvmField val settings: BrowserSettings,
    @JvmField val filterLists: FilterListRepository,
    @JvmField val preferences: PreferenceStore,
    @JvmField val filterLoader: FilterLoadContext,
    @JvmField val hostPermissions: HostPermissions,
)
