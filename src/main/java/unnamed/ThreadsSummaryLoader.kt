package unnamed

import com.zenveria.app.R

class ThreadsSummaryLoader(
    private val owner: ServiceHolder
) {
    public final suspend fun load(): String {
        val resources = owner.resourceProvider as ResourceProvider;
        val threads = (owner.appComponent as AppComponent).downloadThreads.fetchData();
        // The thread count is the format argument of the summary string.
        val summary = resources.text(R.string.download_threads_summary, threads);
        return summary;
    }
}
