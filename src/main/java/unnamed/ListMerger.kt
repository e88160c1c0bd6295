package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * The merge of the address bar's suggestion lists (the first commit's ScreenContent 3 combines four
 * flows through it; AddressSuggestions.suggest hands it the bookmarks, the visited pages, the search
 * source's queries and the typed text, in that order).
 */
class ListMerger {

    suspend operator fun invoke(handler: RequestHolder, task: suspend (Any?) -> Any?) {
        task.invoke(handler.request)
    }

    /**
     * Emits all items of the fourth list followed by at most five items taken from the first three lists.
     * Up to two slots are kept for the second list and one for the third; slots they cannot fill go to the
     * lists before them.
     */
    suspend fun merge(emitted: FlowCollector<List<Any?>>, lists: Array<List<Any?>>) {
        // lists must hold at least four entries, or indexing throws.
        val a = lists[0]
        val b = lists[1]
        val c = lists[2]
        val d = lists[3]

        // With a=10, b=1, c=0 items: aTake=4, bTake=1, cTake=0, so four come from a and one from
        // b.
        val aTake = 5 - minOf(2, b.size) - minOf(1, c.size)
        val bTake = 5 - minOf(aTake, a.size) - minOf(1, c.size)
        val cTake = 5 - minOf(aTake, a.size) - minOf(bTake, b.size)

        val finalResult = d + a.take(aTake) + b.take(bTake) + c.take(cTake)

        emitted.emit(finalResult)
    }
}
