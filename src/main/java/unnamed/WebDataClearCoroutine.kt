/*
 * Clears a WebViewCleaner's web data in two ways: one runs a background task on the main
 * dispatcher, then deletes two directories; the other empties the history table, clears stored
 * HTTP auth credentials and deletes three directories.
 */
package unnamed

import android.app.Application
import android.webkit.WebViewDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Suppress("ClassName")
internal object WebDataClearCoroutine {

    @JvmStatic
    suspend fun clearWebDataFiles(browsingActivity: WebViewCleaner): Any? {
        withContext(browsingActivity.dispatchers.main, BackgroundTask(browsingActivity, null, 28) as suspend CoroutineScope.() -> Any?)
        // Deletion starts only after withContext returns.
        browsingActivity.primaryDir.getFile().deleteRecursively()
        // Only this deletion's result is returned; the primary directory's result is discarded.
        return browsingActivity.secondaryDir.getFile().deleteRecursively()
    }

    @JvmStatic
    suspend fun clearWebDataWithAuth(browsingActivity: WebViewCleaner): Any? {
        val sink = browsingActivity.eventSink as EventSink
        // A null where-clause deletes every history row; this finishes on the sink's dispatcher
        // before credentials and files are cleared.
        withContext(sink.dispatcher) { sink.database().delete("history", null, null) }
        WebViewDatabase.getInstance(browsingActivity.application as Application).clearHttpAuthUsernamePassword()
        browsingActivity.primaryDir.getFile().deleteRecursively()
        browsingActivity.secondaryDir.getFile().deleteRecursively()
        return browsingActivity.extraDir.getFile().deleteRecursively()
    }

}
