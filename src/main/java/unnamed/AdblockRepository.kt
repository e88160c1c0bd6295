package unnamed

/**
 * The ad blocking settings section (SettingsViewModel.adblockSettings): its strings, the browser
 * settings (the block-ads switch), the filter lists (AppComponent2.historyProvider), their updater
 * (tabProvider, WideFactory 6), the filter loader, and the sites where blocking is off (HostPermissions, the allowlist).
 */
class AdblockRepository(
    @JvmField val resources: ResourceProvider,
    @JvmField val settings: BrowserSettings,
    @JvmField val filterLists: FilterListRepository,
    /** The filter lists' updater (AppComponent2.tabProvider, WideFactory 6). */
    @JvmField val updater: TabStore,
    @JvmField val filterLoader: FilterLoadContext,
    @JvmField val hostPermissions: HostPermissions,
) {
    /** The filter lists' rows: each list by name, with its address. */
    suspend fun filterListEntries(): List<SettingsEntry> =
        filterLists.load().filterLists.map { list -> SettingsItem(list.name, { list.url }, NoAction, 1) }

    /** The user's own filter lines, one row each. */
    suspend fun userFilterEntries(): List<SettingsEntry> =
        filterLists.load().userFilters.map { rule -> SettingsItem(rule, null, NoAction, 5) }
}
