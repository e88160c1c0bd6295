/*
 * Runs one of four UI-side jobs, picked by the kind byte given at construction, and casts the
 * untyped first, second and third values to what that job needs. Kind 10 runs BrowserTask and
 * toasts whether it succeeded. Kind 23 extracts a whole archive, kind 24 extracts and opens a
 * single archive entry, and kind 25 builds the download list. Heavy work runs on Dispatchers.IO or
 * on the DAO's dispatcher, while toasts, activity launches and state writes happen in the caller's
 * context after withContext returns. A password failure in either archive job does not fail the
 * job: it posts a PasswordPrompt to the activity's pendingEntry, holding an action that retries
 * the same work.
 */
package unnamed

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.FileProvider
import com.zenveria.app.R
import com.zenveria.app.browser.BrowserActivity
import com.zenveria.app.media.player.PlayerActivity
import com.zenveria.app.viewer.DocumentViewerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Suspend block that runs one of several tasks, chosen by [kind], on the captured values.
 */
class ViewerCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Byte
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, so it fits only kinds that never read first; of the kinds shown here,
     * that is 25.
     */
    constructor(second: Any?, third: Any?, kind: Byte) : this(null, second, third, kind)

    /**
     * Leaves first and second null, which kind 25 allows because it reads only third.
     */
    constructor(third: Any?, kind: Byte) : this(null, null, third, kind)

    /**
     * Extracts the entry in third and then picks how to open the file: the player for media,
     * DocumentViewerActivity for types TypeResolver recognizes, and otherwise a system chooser.
     * Each failure path ends in a toast or a prompt and returns Unit rather than throwing.
     */
    private suspend fun openArchiveEntry(): Any? {
        val archive = second as ViewerRequest
        val activity = first as DocumentViewerActivity
        val entry = third as ViewerFile
        val file: File
        try {
            // Extraction runs off the calling dispatcher; the toasts and startActivity calls below
            // run only after it returns.
            file = withContext(Dispatchers.IO) { ArchiveEntryFile.extract(activity, archive, entry) }
        } catch (e: PasswordException) {
            // The prompt carries a retry of this same entry. wrongPassword tells the prompt
            // whether a password was already rejected.
            val retry = DeferredAction(activity, entry, 25)
            activity.pendingEntry.value = PasswordPrompt(PromptAction(archive, retry, 6), e.wrongPassword)
            return Unit
        } catch (e: IOException) {
            // Any other I/O failure ends the job with a short toast, and the file is never opened.
            Toast.makeText(activity, R.string.archive_entry_failed, Toast.LENGTH_SHORT).show()
            return Unit
        }
        // The MIME type comes only from the extension after the last dot, lowercased, so
        // "Notes.TXT" looks up "txt". A name with no dot looks up an empty extension, and mime may
        // be null from here on.
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(entry.name.substringAfterLast('.', "").lowercase(Locale.ROOT))
        if (MediaUtils.isMediaFile(entry.name, mime)) {
            activity.startActivity(
                MediaUtils.createPlayerIntent(activity, Uri.fromFile(file), mime, entry.name, emptyMap(), true)
            )
            return Unit
        }
        if (TypeResolver.resolve(entry.name, mime) != null) {
            activity.startActivity(Intent(activity, DocumentViewerActivity::class.java).setDataAndType(Uri.fromFile(file), mime))
            return Unit
        }
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime ?: "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.viewer_open_with)))
        } catch (e: ActivityNotFoundException) {
            // Nothing can handle the chooser intent, so a toast is shown instead of letting the
            // exception escape.
            Toast.makeText(activity, R.string.downloads_no_app, Toast.LENGTH_SHORT).show()
        }
        return Unit
    }

    /**
     * Merges three sources into DownloadItems: system DownloadManager rows keyed by source URI,
     * live transfers from repository.tracker keyed by local file URI, and DAO records. Each DAO
     * record yields exactly one item, in DAO order, and a live transfer takes precedence over a
     * system row.
     */
    private suspend fun loadDownloads(): Any? {
        val repository = third as DownloadEnqueuer
        val systemDownloads = HashMap<String, DownloadItem>()
        var cursor: Cursor? = null
        try {
            // A failing query is swallowed so the list still builds from DAO records alone. The
            // cursor then stays null and the loop is skipped.
            cursor = repository.downloadManager.query(DownloadManager.Query())
        } catch (ignored: RuntimeException) {
        }
        cursor?.use {
            while (it.moveToNext()) {
                val uriIndex = it.getColumnIndex("uri")
                val uri = if (uriIndex >= 0) it.getString(uriIndex) else null
                // Rows without a uri are dropped, and for a repeated uri only the first row is
                // kept.
                if (uri == null || systemDownloads.containsKey(uri)) {
                    continue
                }
                val statusIndex = it.getColumnIndex("status")
                // Codes follow DownloadManager's STATUS_ constants (1 pending, 2 running, 4
                // paused, 16 failed). Code 8, an unknown code, or a missing column (read as 0) all
                // count as complete.
                val statusCode = if (statusIndex >= 0) it.getInt(statusIndex) else 0
                val status = when (statusCode) {
                    1 -> DownloadStatus.PENDING
                    2 -> DownloadStatus.RUNNING
                    4 -> DownloadStatus.PAUSED
                    16 -> DownloadStatus.FAILED
                    else -> DownloadStatus.COMPLETE
                }
                val downloadedIndex = it.getColumnIndex("bytes_so_far")
                val downloaded = if (downloadedIndex >= 0) it.getLong(downloadedIndex) else 0L
                val totalIndex = it.getColumnIndex("total_size")
                val total = if (totalIndex >= 0) it.getLong(totalIndex) else 0L
                // EMPTY_RECORD is a placeholder, replaced through copy(record = record) when a DAO
                // record has this uri as its sourceUri.
                systemDownloads[uri] = DownloadItem(DownloadEnqueuer.EMPTY_RECORD, status, downloaded, total)
            }
        }
        val transfers = repository.tracker.transfers.value as Iterable<*>
        val transfersByUri = transfers.associateBy { "file://" + (it as DownloadInfo).file.path }
        val dao = repository.dao
        // The DAO read runs on the DAO's own dispatcher.
        val records = withContext(dao.dispatcher, DownloadQueryTask(dao, 1)) as Iterable<*>
        val items = records.map { entry ->
            val record = entry as DownloadRecord
            val transfer = transfersByUri[record.localUri] as DownloadInfo?
            if (transfer != null) {
                val state = transfer.state
                // TransferState is mapped by position: the first two states both show as pending
                // and the sixth as complete, so reordering that enum changes the result.
                val status = when (state.ordinal) {
                    0, 1 -> DownloadStatus.PENDING
                    2 -> DownloadStatus.RUNNING
                    3 -> DownloadStatus.PAUSED
                    4 -> DownloadStatus.FAILED
                    5 -> DownloadStatus.COMPLETE
                    else -> throw NoWhenBranchMatchedException()
                }
                // The error message is dropped once the state is FINISHED, and the Wi-Fi flag is
                // set only for WAITING_FOR_WIFI.
                DownloadItem(
                    record,
                    status,
                    transfer.downloadedBytes,
                    transfer.totalBytes,
                    if (state != TransferState.FINISHED) transfer.errorMessage else null,
                    transfer.bytesPerSecond,
                    state == TransferState.WAITING_FOR_WIFI,
                    transfer.partsDone,
                    transfer.partsTotal, handle = transfer.id
                )
            } else {
                // With no live transfer, a system download for the record's sourceUri supplies
                // status and byte counts. Failing that, the record shows as complete with default
                // fields.
                val systemItem = systemDownloads[record.sourceUri]
                systemItem?.copy(record = record) ?: DownloadItem(record, DownloadStatus.COMPLETE)
            }
        }
        return items.map { item ->
            if (item.status == DownloadStatus.COMPLETE) {
                val localUri = item.record.localUri.takeIf { it.startsWith("file://") }
                val file = if (localUri != null) File(localUri.removePrefix("file://")) else null
                item.copy(fileExists = file != null && file.exists())
            } else {
                item
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: Any?): Any? {
        // Any kind other than 10, 23, 24 or 25 throws IllegalArgumentException.
        return when (kind.toInt()) {
            10 -> {
                val activity = first as BrowserActivity
                // The task's result is read as a Boolean that only selects which toast text is
                // shown.
                val saved = withContext(
                    Dispatchers.IO,
                    BrowserTask(activity, second as Uri, third as String, null, 5) as suspend CoroutineScope.() -> Any?
                ) as Boolean
                Toast.makeText(
                    activity,
                    if (saved) R.string.export_saved else R.string.export_failed,
                    Toast.LENGTH_SHORT
                ).show()
                Unit
            }
            23 -> {
                val archive = second as ViewerRequest
                val activity = first as DocumentViewerActivity
                val progress = activity.extractState
                val message = try {
                    try {
                        val result = withContext(Dispatchers.IO, ArchiveExtractCoroutine(
                            activity.documentSaver, activity.displayName, archive,
                            third as String?,
                            ExtractProgress(activity), null, 2.toByte()
                        ) as suspend CoroutineScope.() -> Any?) as Pair<*, *>
                        // The task returns (count, path). For count 3, the plural string receives
                        // 3 twice, once to choose the plural form and once as a format argument,
                        // followed by the path.
                        val count = (result.first as Number).toInt()
                        val path = result.second as String
                        activity.resources.getQuantityString(R.plurals.archive_extracted, count, count, path)
                    } catch (e: PasswordException) {
                        // Progress is cleared before the prompt is posted, so it is gone when the
                        // prompt appears; the finally block clears it again.
                        progress.value = null
                        // The retry reuses the same archive and the same third value.
                        val retry = RetryAction(activity, archive, third as String?, 8)
                        activity.pendingEntry.value = PasswordPrompt(PromptAction(archive, retry, 6), e.wrongPassword)
                        return Unit
                    } catch (e: IOException) {
                        activity.getString(R.string.archive_extract_failed)
                    }
                } finally {
                    // Runs on success, on I/O failure and on the early return after a password
                    // prompt, so progress state never outlives the job.
                    progress.value = null
                }
                // Success and I/O failure share this long toast; the password path has already
                // returned before reaching it.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                Unit
            }
            24 -> openArchiveEntry()
            25 -> loadDownloads()
            else -> throw IllegalArgumentException("No task for kind $kind")
        }
    }
}
