package unnamed

import com.zenveria.app.R

/*
 * The names PreferenceOptionsLoader reads the settings' general section under (a TouchState over
 * the strings, the browser settings and the app; GeneralOptionsLambda hands the option lists on to it).
 */

/** PreferenceOptionsLoader's name for the user agent setting's values. */
typealias ReadyState2 = UserAgentMode

/** The section's strings, as PreferenceOptionsLoader names them. */
val TouchState.resourceProvider: ResourceProvider get() = resources

/** The section's browser settings, as PreferenceOptionsLoader names them. */
val TouchState.appComponent: BrowserSettings get() = preferences

/** The user agent setting (PreferenceOptionsLoader). */
val BrowserSettings.userAgentHolder: Setting<UserAgentMode> get() = userAgentMode

/** The search suggestions setting (PreferenceOptionsLoader). */
val BrowserSettings.searchHolder: Setting<SuggestionSource> get() = providerSelection

suspend fun <T> Setting<T>.currentValue(): T = fetchData()

/** When images load: never while "save data" is on, else the data saver setting. */
suspend fun TouchState.dataSaverMode(): DataSaverMode =
    if (preferences.saveData.read()) DataSaverMode.NEVER else preferences.dataSaverMode.read()

/** A user agent's label in the settings. */
fun UserAgentMode.toLabel(strings: ResourceProvider): String = strings.getString(
    when (this) {
        UserAgentMode.DEVICE -> R.string.user_agent_device
        UserAgentMode.MAC -> R.string.user_agent_desktop
        UserAgentMode.ANDROID -> R.string.user_agent_mobile
        UserAgentMode.CUSTOM -> R.string.user_agent_custom
    }
)

/** A search suggestion source's label: none, or the source by its number. */
fun SuggestionSource.toLabel(strings: ResourceProvider): String =
    if (ordinal == 0) strings.getString(R.string.search_suggestions_none)
    else strings.formatString(R.string.search_suggestions_source, ordinal)
