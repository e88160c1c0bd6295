package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.zenveria.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

/** BlockListCoroutine's section: the ad blocking section, under the names that file reads. */
typealias BlockListManager = AdblockRepository

/** The browser settings (the block-ads switch). */
val AdblockRepository.preferences: BrowserSettings get() = settings

/** The filter lists and the user's own filters. */
val AdblockRepository.filters: FilterListRepository get() = filterLists

val AdblockRepository.strings: ResourceProvider get() = resources

/**
 * The ad blocking section's states and actions (SettingsScreenContent 1), BlockListCoroutine's
 * [kind]: 0 whether ads are blocked, 1 how many filter lists are on, 2 how many filters of their
 * own the user has, 3 updates every list and answers how that went.
 */
class AdblockStateLambda(
    private val section: AdblockRepository,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = BlockListCoroutine(section, kind)()
}

/**
 * The ad blocking section's texts: 0 the allowlist screen's rows (one a site, by host), 1 what
 * blocking ads does, 2 how many sites are on the allowlist, any other what updating the lists does.
 */
class AdblockTextLambda(
    private val section: AdblockRepository,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = section.resources
        return when (kind.toInt()) {
            0 -> section.hostPermissions.allAddresses.sorted().map { host -> SettingsItem(host, null, NoAction, 5) }
            1 -> strings.getString(R.string.block_ads_summary)
            2 -> {
                val count = section.hostPermissions.hosts.size
                if (count == 0) strings.getString(R.string.block_allowlist_empty)
                else strings.formatString(R.string.block_allowlist_summary, count)
            }
            else -> strings.getString(R.string.block_update_all_summary)
        }
    }
}

/** The debug section's LeakCanary switch, kept in the developer settings (PreferenceStore). */
private val leakCanaryKey = booleanPreferencesKey("leak_canary")

/**
 * Stores a switch of a section that holds one: kind 0 blocking ads (the ad blocking section), any
 * other the LeakCanary switch of the debug section (a RootComponent over the PreferenceStore).
 */
class SwitchSetterLambda(
    private val section: Any,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        if (kind.toInt() == 0) {
            (section as AdblockRepository).settings.blocking.set(enabled)
        } else {
            ((section as RootComponent).component as PreferenceStore).dataStore.edit { it[leakCanaryKey] = enabled }
        }
        return Unit
    }
}

/** The debug section's values (SettingsScreenContent 21): whether LeakCanary is on (kind 5). */
class DebugLambda(
    private val section: RootComponent,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        (section.component as PreferenceStore).dataStore.data.first()[leakCanaryKey] ?: false
}
