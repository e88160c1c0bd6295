package unnamed

/** One choice of a settings row's option list. */
data class PreferenceOption(val label: String)

/** What a settings row's choice dialog shows: its title, the options, and the index of the one now set (-1 for none). */
data class PreferenceOptions(val title: String, val options: List<PreferenceOption>, val selected: Int)
