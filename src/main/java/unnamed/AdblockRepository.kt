package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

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
    /** The filter lists' rows: each list by name, with its address, and a switch that turns it on or off. */
    suspend fun filterListEntries(): List<SettingsEntry> =
        filterLists.load().filterLists.map { list ->
            ToggleItem(list.name, { list.url }, { filterLists.load().lists.first { it.url == list.url }.enabled }, { on -> setEnabled(list.url, on) }, 1)
        }

    /** Saves the list of [url] on or off (lists.json, WorkerTask kind 14) and loads the blocker's rules again. */
    private suspend fun setEnabled(url: String, on: Boolean) {
        val stored = filterLists.load()
        val lists = stored.lists.map { if (it.url == url) it.copy(enabled = on) else it }
        withContext(filterLists.dispatchers.io, WorkerTask(filterLists, FilterSourceResult.copy(stored, lists, null, 2), null, 14.toByte()) as suspend CoroutineScope.() -> Any?)
        coroutineScope { FilterLoadTask(filterLoader, null)(this) }
    }

    /** The user's own filter lines, one row each. */
    suspend fun userFilterEntries(): List<SettingsEntry> =
        filterLists.load().userFilters.map { rule -> SettingsItem(rule, null, NoAction, 5) }
}
