package unnamed

import kotlinx.serialization.Serializable

/**
 * What files/adblock/lists.json keeps: the filter lists, and the user's own filter lines (rules).
 * Made new (no lists.json yet: a fresh install), it holds the default lists.
 */
@Serializable
data class FilterSourceResult(
    @JvmField val lists: List<FilterFile> = DefaultFilters.LISTS.map { it.createFile() },
    @JvmField val rules: List<String> = emptyList(),
) {
    val filterLists: List<FilterFile> get() = lists
    val userFilters: List<String> get() = rules

    companion object {
        /** copy() for Java callers: bit 1 of defaults keeps lists, bit 2 keeps rules. */
        @JvmStatic
        fun copy(result: FilterSourceResult, lists: List<FilterFile>?, rules: List<String>?, defaults: Int): FilterSourceResult =
            FilterSourceResult(
                if (defaults and 1 != 0 || lists == null) result.lists else lists,
                if (defaults and 2 != 0 || rules == null) result.rules else rules,
            )
    }
}
