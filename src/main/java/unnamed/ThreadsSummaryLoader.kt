/*
 * Formats the download threads summary string with the thread count read from preferences, each
 * time it is invoked.
 */
package unnamed

import com.zenveria.app.R

class ThreadsSummaryLoader(
    private val owner: TouchState
) : suspend () -> String {
    override suspend fun invoke(): String {
        val resources = owner.resources;
        val threads = owner.preferences.threadCount.fetchData();
        val summary = resources.formatString(R.string.download_threads_summary, threads);
        return summary;
    }
}
