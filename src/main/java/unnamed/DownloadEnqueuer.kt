package unnamed

import android.app.DownloadManager
import com.zenveria.app.BrowserApp

class DownloadEnqueuer(
	val repository: DownloadListener,
	val settings: DownloadManager2,
	val downloadManager: DownloadManager,
	val app: BrowserApp,
	val dispatcher: ScopeSource
) {

	/**
	 * The block runs in the dispatcher's context, not the caller's.
	 */
	suspend fun run() = Closeables.runWith(
		dispatcher.context,
		ViewerCoroutine(this, null)
	)

	suspend fun enqueue(task: DownloadTask) {
		// Only the task's key is passed on; its other fields are not read here.
		repository.process(task.key)
	}

	companion object {
		@JvmField
		val EMPTY: DownloadTask = DownloadTask("", "", "", "")
	}
}
