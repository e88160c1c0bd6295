package unnamed

import com.zenveria.app.R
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

    /** Saves the list of [url] on or off. */
    private suspend fun setEnabled(url: String, on: Boolean) =
        save { stored -> stored.copy(lists = stored.lists.map { if (it.url == url) it.copy(enabled = on) else it }) }

    /** Saves lists.json as [change] makes it (WorkerTask kind 14) and loads the blocker's rules again. */
    private suspend fun save(change: (FilterSourceResult) -> FilterSourceResult) {
        withContext(filterLists.dispatchers.io, WorkerTask(filterLists, change(filterLists.load()), null, 14.toByte()) as suspend CoroutineScope.() -> Any?)
        coroutineScope { FilterLoadTask(filterLoader, null)(this) }
    }

    /** The user's own filter lines: a row that adds one, then one row each, which edits it. */
    suspend fun userFilterEntries(): List<SettingsEntry> =
        listOf(SettingsItem(resources.getString(R.string.user_filter_add), null, editRule(null), 5)) +
            filterLists.load().userFilters.map { rule -> SettingsItem(rule, null, editRule(rule), 5) }

    /** The text input for [rule] (null: a new one): the entered text is added or replaces it; empty text removes it. */
    private fun editRule(rule: String?) = TextInputAction(
        { Preference(rule ?: resources.getString(R.string.user_filter_add), rule?.let { resources.getString(R.string.user_filter_remove_hint) }, "", rule ?: "") },
        { text ->
            val entered = listOfNotNull((text as String).trim().ifEmpty { null })
            save { it.copy(rules = if (rule == null) it.rules + entered else it.rules.flatMap { r -> if (r == rule) entered else listOf(r) }) }
        },
    )
}
