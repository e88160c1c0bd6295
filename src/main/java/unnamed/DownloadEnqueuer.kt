package unnamed

import android.app.DownloadManager
import com.zenveria.app.BrowserApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DownloadEnqueuer(
	val repository: DownloadListener,
	val settings: DownloadManager2,
	val downloadManager: DownloadManager,
	val app: BrowserApp,
	val dispatcher: AppDispatchers
) {

	/**
	 * The block runs in the dispatcher's context, not the caller's.
	 */
	suspend fun run() = withContext(
		dispatcher.io,
		ViewerCoroutine(this, 25) as suspend CoroutineScope.() -> Any?
	)

	/** The engine, whose downloads the page lists (ViewerCoroutine 25). */
	val tracker: DownloadManager2 get() = settings

	/** The saved downloads list. */
	val dao: DownloadListener get() = repository

	/**
	 * Deletes the row's file (through MediaStore where a direct delete fails) and, once the file is
	 * gone, its saved row: BackgroundTask2.deleteExisting. DeleteDownloadCoroutine runs it on io.
	 */
	suspend fun deleteDownload(item: DownloadState): Boolean = BackgroundTask2.deleteExisting(this, item)

	suspend fun enqueue(task: DownloadTask) {
		// Only the task's key is passed on; its other fields are not read here.
		repository.process(task.key)
	}

	companion object {
		@JvmField
		val EMPTY: DownloadTask = DownloadTask("", "", "", "")

		@JvmField
		val EMPTY_RECORD: DownloadRecord = EMPTY
	}
}

/** ViewerCoroutine's name for the downloads page model. */
typealias DownloadsRepository = DownloadEnqueuer

/** DeleteDownloadCoroutine's name for the downloads page model. */
typealias DownloadsModel = DownloadEnqueuer
