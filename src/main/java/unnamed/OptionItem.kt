package unnamed

import kotlinx.serialization.Serializable

/**
 * One watched page of files/page_watches.json (OptionsRepository): key is its URL, interval the
 * minutes between checks. text is the page's text at the last check (null before the first),
 * changes how many changes the checks have seen, checkedAt when the last check ran.
 */
@Serializable
data class OptionItem(
    val key: String,
    val title: String,
    val interval: Int,
    val text: String? = null,
    val changes: Int = 0,
    val checkedAt: Long = 0,
)
