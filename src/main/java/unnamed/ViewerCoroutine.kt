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

    constructor(second: Any?, third: Any?, kind: Byte) : this(null, second, third, kind)

    constructor(third: Any?, kind: Byte) : this(null, null, third, kind)

    /**
     * Used with kinds 21 and 22, which need the gateway in first.
     */
    constructor(gateway: RemoteGateway, second: Any?, third: Any?, kind: Byte) :
        this(gateway as Any?, second, third, kind)

    private suspend fun openArchiveEntry(): Any? {
        val archive = second as ViewerRequest
        val activity = first as DocumentViewerActivity
        val entry = third as ViewerFile
        val file: File
        try {
            file = withContext(Dispatchers.IO) { ArchiveEntryFile.extract(activity, archive, entry) }
        } catch (e: PasswordException) {
            // The prompt carries a retry of this same entry. incorrectPassword tells the prompt
            // whether a password was already rejected.
            val retry = DeferredAction(activity, entry, 25)
            activity.pendingEntry.value = PasswordPrompt(PromptAction(archive, retry, 6), e.wrongPassword)
            return Unit
        } catch (e: IOException) {
            Toast.makeText(activity, R.string.archive_entry_failed, Toast.LENGTH_SHORT).show()
            return Unit
        }
        // The extension is lowercased with Locale.ROOT, so "Clip.MP4" looks up "mp4". A name
        // without a dot looks up "".
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(entry.name.substringAfterLast('.', "").lowercase(Locale.ROOT))
        // Order matters: the built-in player first, then the document viewer, then an external
        // chooser.
        if (PlayerActivity.canPlay(entry.name, mime)) {
            activity.startActivity(
                PlayerActivity.createIntent(activity, Uri.fromFile(file), mime, entry.name, PlayerSource.LOCAL, true)
            )
            return Unit
        }
        if (DocumentTypes.viewerFor(entry.name, mime) != null) {
            activity.startActivity(DocumentViewerActivity.createIntent(activity, Uri.fromFile(file), mime, null))
            return Unit
        }
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime ?: "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // With no app able to handle the chooser, a toast is shown instead of crashing.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.viewer_open_with)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.downloads_no_app, Toast.LENGTH_SHORT).show()
        }
        return Unit
    }

    private suspend fun loadDownloads(): Any? {
        val repository = third as DownloadsRepository
        val systemDownloads = HashMap<String, DownloadItem>()
        var cursor: Cursor? = null
        try {
            // A failing query leaves the cursor null, so only the tracker and database records are
            // used.
            cursor = repository.downloadManager.query(DownloadManager.Query())
        } catch (ignored: RuntimeException) {
        }
        cursor?.use {
            while (it.moveToNext()) {
                val uriIndex = it.getColumnIndex("uri")
                val uri = if (uriIndex >= 0) it.getString(uriIndex) else null
                // Rows are keyed by source URI and the first row seen wins. Rows without a URI are
                // skipped.
                if (uri == null || systemDownloads.containsKey(uri)) {
                    continue
                }
                val statusIndex = it.getColumnIndex("status")
                // A missing status column gives 0, and any code not listed, including success (8),
                // falls to COMPLETE.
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
                systemDownloads[uri] = DownloadItem(DownloadsRepository.EMPTY_RECORD, status, downloaded, total)
            }
        }
        val transfers = repository.tracker.transfers.value as Iterable<*>
        val transfersByUri = transfers.associateBy { "file://" + (it as Transfer).file.path }
        val dao = repository.dao
        val records = withContext(dao.dispatcher, DownloadQueryTask(dao, 1)) as Iterable<*>
        val items = records.map { entry ->
            val record = entry as DownloadRecord
            val transfer = transfersByUri[record.localUri] as Transfer?
            if (transfer != null) {
                val state = transfer.state
                // The mapping follows TransferState declaration order, so reordering that enum
                // changes every status here. Ordinals 0 and 1 both count as pending.
                val status = when (state.ordinal) {
                    0, 1 -> DownloadStatus.PENDING
                    2 -> DownloadStatus.RUNNING
                    3 -> DownloadStatus.PAUSED
                    4 -> DownloadStatus.FAILED
                    5 -> DownloadStatus.COMPLETE
                    else -> throw NoWhenBranchMatchedException()
                }
                DownloadItem(
                    record,
                    status,
                    transfer.downloadedBytes,
                    transfer.totalBytes,
                    if (state != TransferState.COMPLETE) transfer.errorMessage else null,
                    transfer.bytesPerSecond,
                    state == TransferState.WAITING_FOR_WIFI,
                    transfer.partsDone,
                    transfer.partsTotal
                )
            } else {
                // The system row is matched by source URI. Its placeholder record is replaced by
                // the real one, and a record with no match is treated as complete.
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

    private suspend fun cacheFavicon(): Any? {
        val model = first as FaviconModel
        // The path is computed on the IO dispatcher by kind 27.
        val path = withContext(model.dispatchers.io, ViewerCoroutine(second, model, 27)) as String?
            ?: return Unit
        model.logger.debug("FaviconModel", "Caching icon: $path")
        val stream = FileOutputStream(File(path))
        try {
            stream.use {
                (third as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
        } catch (e: Throwable) {
            Log.e("Closeable", "Unable to parse results", e)
        }
        return Unit
    }

    private suspend fun faviconPath(): Any? {
        val uri = Uri.parse(second as String)
        val scheme = uri.scheme?.takeIf { !it.isBlank() }
        val host = uri.host?.takeIf { !it.isBlank() }
        val origin = if (scheme != null && host != null) Origin(scheme, host) else null
        // A URI without a non-blank scheme and host has no cache path. The caller then writes
        // nothing.
        if (origin == null) {
            return null
        }
        // The file name is the host's hashCode, so two schemes on one host share a file. A
        // negative hash gives a name like "-123.png".
        val name = origin.host.hashCode().toString()
        val directory = (third as FaviconModel).iconDirectory.get()
        return directory.path + "/" + name + ".png"
    }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: Any?): Any? {
        // kind selects the task, and each branch casts the captured values to its own types. A
        // mismatched kind fails with ClassCastException.
        return when (kind.toInt()) {
            1 -> {
                val tracker = third as ListDiffTracker
                // The previous list is read before the store is queried, so the diff covers the
                // change since this call started.
                val previous = tracker.items.value as List<*>
                val store = tracker.store
                val current = withContext(store.dispatcher, ItemStoreTask(store, 2)) as List<*>
                tracker.lastDiff = ListDiff(previous, current)
                Unit
            }
            10 -> {
                val activity = first as BrowserActivity
                val saved = withContext(
                    Dispatchers.IO,
                    BackgroundTask(activity, second as Uri, third as String, 5)
                ) as Boolean
                Toast.makeText(
                    activity,
                    if (saved) R.string.export_saved else R.string.export_failed,
                    Toast.LENGTH_SHORT
                ).show()
                Unit
            }
            11 -> {
                val resultSink = third as SnackbarResultSink
                val message = second as SnackbarMessage
                val actionLabel = message.actionLabel
                val result = (first as SnackbarHostState).showSnackbar(
                    message.text,
                    actionLabel,
                    duration = if (actionLabel != null) SnackbarDuration.Long else SnackbarDuration.Short
                )
                when (result) {
                    SnackbarResult.Dismissed -> resultSink.post(SnackbarDismissed)
                    SnackbarResult.ActionPerformed -> resultSink.post(SnackbarActionPerformed)
                }
                Unit
            }
            12 -> {
                val flow = (first as EventHub).eventFlow
                flow.collect(MatchingCollector(second as String, third as EventConsumer, 3))
                Unit
            }
            17 -> {
                val downloader = second as DefaultFileDownloader
                val logger = downloader.logger
                val info = first as DownloadFileInfo
                // The HEAD request is skipped only when both the MIME type and a nonzero length
                // are already known.
                if (info.mimeType != null && info.contentLength != 0L) {
                    return info
                }
                try {
                    val client = downloader.httpClient.await()
                    val builder = Request.Builder()
                    builder.url(info.url)
                    builder.method("HEAD", null)
                    val cookie = third as String?
                    builder.header("Cookie", cookie ?: "")
                    builder.header("User-Agent", info.userAgent ?: "")
                    val request = builder.build()
                    client.newCall(request).execute().use { response ->
                        logger.debug("DefaultFileDownloader", "HEAD: " + response.code)
                        // Response headers take precedence over the known values. An unparsable
                        // content-length keeps the old one.
                        val mimeType = response.header("content-type") ?: info.mimeType
                        val contentLength = response.header("content-length")?.toLongOrNull() ?: info.contentLength
                        val disposition = response.header("content-disposition")
                            ?: info.contentDisposition
                            ?: "attachment"
                        DownloadFileInfo(info.url, info.userAgent, disposition, mimeType, contentLength)
                    }
                } catch (e: IOException) {
                    logger.error("DefaultFileDownloader", "Unable to fetch file info", e)
                    info
                } catch (e: IllegalArgumentException) {
                    logger.error("DefaultFileDownloader", "Invalid download URL", e)
                    info
                }
            }
            18 -> {
                val store = (first as ItemStoreOwner).store as ItemStore
                withContext(store.dispatcher, BackgroundTask(third as String, store, second as String, 8))
                Unit
            }
            21 -> (first as RemoteGateway).service().fetch(second as Map<*, *>, third as FetchOptions).await()
            22 -> (first as RemoteGateway).service().submit(second as SubmitRequest, third as Map<*, *>).await()
            23 -> {
                val archive = second as ViewerRequest
                val activity = first as DocumentViewerActivity
                val progress = activity.extractState
                // The outer finally clears progress on every path, including the early return for
                // a password prompt.
                val message = try {
                    try {
                        val result = withContext(Dispatchers.IO, ArchiveExtractCoroutine(
                            activity.documentSaver, activity.displayName, archive,
                            third as String,
                            ExtractProgress(activity), null, 2.toByte()
                        ) as suspend CoroutineScope.() -> Any?) as Pair<*, *>
                        val count = (result.first as Number).toInt()
                        val path = result.second as String
                        // count selects the plural form and is also the first format argument.
                        activity.resources.getQuantityString(R.plurals.archive_extracted, count, count, path)
                    } catch (e: PasswordException) {
                        progress.value = null
                        val retry = RetryAction(activity, archive, third as String, 8)
                        activity.pendingEntry.value = PasswordPrompt(PromptAction(archive, retry, 6), e.wrongPassword)
                        return Unit
                    } catch (e: IOException) {
                        activity.getString(R.string.archive_extract_failed)
                    }
                } finally {
                    progress.value = null
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                Unit
            }
            24 -> openArchiveEntry()
            25 -> loadDownloads()
            26 -> cacheFavicon()
            27 -> faviconPath()
            else -> throw IllegalArgumentException("No task for kind $kind")
        }
    }
}
