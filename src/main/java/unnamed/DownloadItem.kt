package unnamed

/** A download as the downloads page shows it. */
enum class DownloadStatus {
	PENDING,
	RUNNING,
	PAUSED,
	FAILED,
	COMPLETE
}

/**
 * One row of the downloads page: the saved [record], its status and progress (from the engine or
 * the system download manager), and whether its file is still there.
 */
data class DownloadItem(
	@JvmField val record: DownloadRecord,
	@JvmField val status: DownloadStatus,
	@JvmField val downloadedBytes: Long = 0L,
	@JvmField val totalBytes: Long = 0L,
	@JvmField val errorMessage: String? = null,
	@JvmField val bytesPerSecond: Long = 0L,
	@JvmField val waitingForWifi: Boolean = false,
	@JvmField val partsDone: Int = 0,
	@JvmField val partsTotal: Int = 0,
	@JvmField val fileExists: Boolean = false,
	/** The engine's id (DownloadInfo.id) while DownloadManager2 runs the download; null otherwise. */
	@JvmField val handle: String? = null
) {
	/** What kind of file the row is, from its file name (the row's icon shows its symbol). */
	fun fileType(): FileType = FileType.of(record.fileName)

	/** Done share from 0 to 1; null while the size is unknown. */
	fun progress(): Float? = if (totalBytes > 0L) (downloadedBytes.toFloat() / totalBytes).coerceIn(0f, 1f) else null

	/** The saved row, as BackgroundTask2.deleteExisting (event) and DeleteDownloadCoroutine (task) name it. */
	val event: DownloadRecord get() = record
	val task: DownloadTask get() = record
}

/** A download's kind of file: [symbol] is its extension in capitals (at most four letters), "?" without one. */
class FileType(@JvmField val symbol: String) {
	companion object {
		fun of(fileName: String): FileType {
			val extension = fileName.substringAfterLast('.', "")
			return FileType(if (extension.isEmpty() || extension.length > 4) "?" else extension.uppercase())
		}
	}
}

/** BackgroundTask2's and DeleteDownloadCoroutine's name for a row of the downloads page. */
typealias DownloadState = DownloadItem
