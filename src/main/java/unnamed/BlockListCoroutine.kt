/*
 * Returns one block-settings result chosen by case index: the stored blocking value, a summary of
 * enabled filter lists, a summary of user filters, or, for any other index, a list update followed
 * by a filter reload and a Message. Cases 1 and 2 each call filters.load() themselves.
 */
package unnamed

import com.zenveria.app.R
import kotlinx.coroutines.coroutineScope

class BlockListCoroutine(private val owner: BlockListManager, private val caseIndex: Byte) {

    suspend operator fun invoke(): Any? = when (caseIndex.toInt()) {
        0 -> owner.preferences.blocking.fetchData()
        1 -> {
            val blocklists = owner.filters.load()
            // For example, three lists with two enabled format the summary with 2 and 3.
            val enabled = blocklists.filterLists.count { it.enabled }
            owner.strings.formatString(
                R.string.block_filter_lists_summary,
                enabled,
                blocklists.filterLists.size,
            )
        }
        2 -> {
            val count = owner.filters.load().userFilters.size
            // Zero user filters get their own empty string instead of a count of 0.
            if (count == 0) owner.strings.getString(R.string.block_user_filters_empty)
            else owner.strings.formatString(R.string.block_user_filters_summary, count)
        }
        else -> {
            // Number of lists that failed to update
            val count = (owner.updater.update() as Number).toInt()
            // The blocker takes the new files at once, as after a list switch (AdblockRepository.save).
            coroutineScope { FilterLoadTask(owner.filterLoader, null)(this) }
            if (count == 0) Message(owner.strings.getString(R.string.block_lists_updated))
            else Message(owner.strings.formatString(R.string.block_lists_update_failed, count))
        }
    }
}
