package unnamed

import java.io.File

/** Where one download of DownloadManager2 stands. */
enum class TransferState {
	QUEUED,
	WAITING_FOR_WIFI,
	RUNNING,
	PAUSED,
	FAILED,
	FINISHED
}

/**
 * One download of DownloadManager2: its file, the bytes so far of [length] (-1 when unknown), the
 * speed in bytes per second and, for a stream, the segments done of [totalSegments].
 */
data class DownloadInfo(
	val id: String,
	val url: String,
	val name: String,
	val file: File,
	val length: Long,
	val downloaded: Long,
	val speed: Long,
	val status: TransferState,
	val completedSegments: Int,
	val totalSegments: Int,
	val errorMessage: String? = null
) {
	@JvmField
	val fileName: String = name

	@JvmField
	val downloadedBytes: Long = downloaded

	@JvmField
	val totalBytes: Long = length

	@JvmField
	val bytesPerSecond: Long = speed

	val state: TransferState get() = status

	val partsDone: Int get() = completedSegments

	val partsTotal: Int get() = totalSegments

	/** Still to finish: queued, waiting for Wi-Fi or running. */
	fun isPending(): Boolean =
		status == TransferState.QUEUED || status == TransferState.WAITING_FOR_WIFI || status == TransferState.RUNNING

	/** Transferring now (shown in the download notification). */
	fun isActive(): Boolean = status == TransferState.RUNNING
}

/** The downloads page's name for an engine download. */
typealias Transfer = DownloadInfo
