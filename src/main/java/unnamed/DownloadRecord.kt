package unnamed

/**
 * One row of the downloads list (DownloadListener): where a file came from, where it is, its name,
 * and its size as shown. DownloadManager2 posts it as an event when a file is saved.
 */
data class DownloadRecord(
	@JvmField val url: String,
	@JvmField val uri: String,
	@JvmField val fileName: String,
	@JvmField val status: String
) {
	@JvmField
	val sourceUri: String = url

	/** A file:// URI; also the row's key. */
	@JvmField
	val localUri: String = uri

	@JvmField
	val location: String = uri

	@JvmField
	val sizeLabel: String = status

	val key: String get() = uri

	/** The file's URI, as BackgroundTask2.deleteExisting names it. */
	val fileUri: String get() = uri
}

/** DownloadManager2's name for the row it posts. */
typealias DownloadEvent = DownloadRecord

/** The downloads page's name for a row it acts on. */
typealias DownloadTask = DownloadRecord
