/*
 * Keeps a list of downloads as a StateFlow and runs their transfers. enqueue and enqueueStream
 * pick a free file name, register an ActiveTask in activeTasks and an entry in the list, then call
 * startPendingDownloads. That scheduler moves entries to RUNNING and launches runDownload for each
 * one. runDownload writes into a ".bbpart" file, and finishDownload renames it and announces the
 * result, while monitorProgress samples byte counters into the list. A single mutex guards
 * activeTasks and every change to the list, and a task must be in activeTasks before its entry can
 * start.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import com.zenveria.app.download.engine.DownloadService
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import unnamed.TransferState as DownloadStatus

class DownloadManager2(
    private val application: Application,
    private val scope: ScopeWrapper,
    private val network: Releasable,
    private val notifier: DownloadListener,
    private val dispatchers: BrowserSettings,
    private val settings: NetworkMonitor,
    private val config: Logger2,
) {

    /**
     * Takes only the last path segment of the folder setting, so "a/b/Movies" gives
     * Downloads/Movies. An empty setting, or one ending in '/', gives the Downloads directory
     * itself.
     */
    private suspend fun resolveDownloadDir(): File {
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val configured = dispatchers.downloadFolder.fetchData().substringAfterLast('/')
        return if (configured.isEmpty()) root else File(root, configured)
    }

    /**
     * Copies the user agent and the WebView cookies for the URL into headers that are reused for
     * every request of this download. A content length of zero or less is stored as -1, which
     * means unknown.
     */
    suspend fun enqueue(request: DownloadRequest2) {
        val cookieManager = CookieManager.getInstance()
        val rawCookie = cookieManager.getCookie(request.url)
        val headers = HeaderBuilder()
        request.userAgent?.let { headers.add("User-Agent", it) }
        if (rawCookie != null) headers.add("Cookie", rawCookie)

        val effectiveConfig = headers.build()
        val id = UUID.randomUUID().toString()
        val name = URLUtil.guessFileName(request.url, request.contentDisposition, request.mimeType)
        val dir = resolveDownloadDir()
        val file = uniqueFile(dir, name)
        // The result of mkdirs is ignored, so a folder that cannot be created only shows up as a
        // write failure later.
        file.parentFile?.mkdirs()

        val info = DownloadInfo(
            id = id,
            url = request.url,
            name = file.name,
            file = file,
            length = if (request.contentLength > 0) request.contentLength else -1L,
            downloaded = 0L,
            speed = 0L,
            status = DownloadStatus.QUEUED,
            completedSegments = 0,
            totalSegments = 0,
        )
        // The task and the list entry are added under one lock. startPendingDownloads launches a
        // job only through activeTasks[id]?.job, so a list entry without its task would never get
        // a job.
        mutex.withLock {
            activeTasks[id] = ActiveTask(request, effectiveConfig)
            // Newest download goes to the top of the list
            downloads.update { listOf(info) + it }
        }
        // This announcement carries an empty status; finishDownload later sends one for the same
        // file with the formatted size.
        notifier.onEvent(DownloadEvent(
            url = request.url,
            uri = "file://${info.file.path}",
            fileName = info.name,
            status = "",
        ))
        startPendingDownloads()
    }

    /**
     * The presenter's media download: a stream playlist goes through [enqueueStream] (named [title] when
     * given) with the headers the player sends, any other media through [enqueue].
     */
    suspend fun download(url: String, title: String?, request: DownloadRequest2) {
        // Any URL that KeyCodes does not classify as STREAM, including a null result, takes the
        // plain file path.
        if (KeyCodes.fromRequest(url, false)?.type != MediaType.STREAM) return enqueue(request)
        enqueueStream(url, title, RequestHeaders.build(application, url, null))
    }

    /**
     * The playlist is loaded before anything is registered, so a failing load throws out of this
     * call and adds no entry. The task's request uses the resolved URL, while the list entry keeps
     * the URL as it was passed in.
     */
    suspend fun enqueueStream(url: String, fileName: String?, headers: Map<String, String>) {
        val builder = HeaderBuilder()
        for ((key, value) in headers) {
            builder.add(key, value)
        }
        val effectiveConfig = builder.build()
        val streamDownloader = HlsDownloader(network.baseClient(), effectiveConfig)
        val (resolvedUrl, playlist) = withContext(Dispatchers.IO) {
            streamDownloader.loadPlaylist(url)
        }

        // Fall back to the last path segment of the URL, without query and extension
        val safeName = fileName?.let { sanitizeFileName(it) }
            ?: sanitizeFileName(url.substringBefore('?').substringAfterLast('/').substringBeforeLast('.'))
            ?: "video"
        val dir = resolveDownloadDir()
        // A playlist with an init segment is saved as ".mp4", and one without is saved as ".ts".
        val extension = if (playlist.initSegment != null) "mp4" else "ts"
        val file = uniqueFile(dir, "$safeName.$extension")
        val id = UUID.randomUUID().toString()
        val request = DownloadRequest2(
            url = resolvedUrl,
            userAgent = headers["User-Agent"],
            contentDisposition = null,
            mimeType = null,
            contentLength = 0L,
        )

        val info = DownloadInfo(
            id = id,
            url = url,
            name = file.name,
            file = file,
            length = -1L,
            downloaded = 0L,
            speed = 0L,
            status = DownloadStatus.QUEUED,
            completedSegments = 0,
            totalSegments = playlist.segments.size,
        )
        mutex.withLock {
            activeTasks[id] = ActiveTask(request, effectiveConfig, playlist = playlist)
            downloads.update { listOf(info) + it }
        }
        notifier.onEvent(DownloadEvent(
            url = url,
            uri = "file://${info.file.path}",
            fileName = info.name,
            status = "",
        ))
        startPendingDownloads()
    }

    /**
     * The downloads page's pause: the transfer stops and the download waits as PAUSED; its part file
     * and the segments' counts stay, so [resume] goes on from there.
     */
    suspend fun pause(id: String) {
        // cancelAndJoin runs outside the lock because runDownload's finally block takes the mutex,
        // and joining while holding it would wait forever. runDownload rethrows the cancellation,
        // so the entry stays PAUSED and does not become FAILED.
        val job = mutex.withLock {
            updateTask(id) { if (isPending()) copy(status = DownloadStatus.PAUSED, speed = 0L) else this }
            activeTasks[id]?.job
        }
        job?.cancelAndJoin()
    }

    /** The downloads page's resume of a paused download, and its retry of a failed one: queued again. */
    suspend fun resume(id: String) {
        // Any other status is left as it is, so for a running or finished download this only
        // reruns the scheduler.
        mutex.withLock {
            updateTask(id) {
                if (status == DownloadStatus.PAUSED || status == DownloadStatus.FAILED) copy(status = DownloadStatus.QUEUED) else this
            }
        }
        startPendingDownloads()
    }

    //region internal logic ==========================================================================

    private val mutex = Mutex()

    /**
     * Keyed by download id. Each task keeps its probe, segment plan and progress counters across a
     * pause, so runDownload can continue from them.
     */
    private val activeTasks = mutableMapOf<String, ActiveTask>()

    /**
     * Newest entries come first; enqueue prepends to the list.
     */
    private val downloads = MutableStateFlow<List<DownloadInfo>>(emptyList())
    @JvmField
    val downloadsSnapshot: StateFlow<List<DownloadInfo>> = downloads

    /** The downloads page's name for the list. */
    val transfers: StateFlow<List<DownloadInfo>> get() = downloads

    private var serviceJob: Job? = null

    private suspend fun startPendingDownloads() {
        val wifiOnly = dispatchers.wifiOnly.fetchData()
        val metered = settings.isMetered.value
        mutex.withLock {
            // The count includes downloads that are already running, and the limit is 3. For
            // example, with 2 running and 3 queued, only the oldest queued one starts and the
            // other two stay QUEUED.
            var running = downloads.value.count { it.status == DownloadStatus.RUNNING }
            // Oldest entries are at the end of the list, so they start first
            for (info in downloads.value.reversed()) {
                if (info.status != DownloadStatus.QUEUED && info.status != DownloadStatus.WAITING_FOR_WIFI) {
                    continue
                }
                // On a metered network with the Wi-Fi-only setting on, every candidate waits.
                // monitorProgress calls this function again once the network is no longer metered.
                if (wifiOnly && metered) {
                    updateTask(info.id) { copy(status = DownloadStatus.WAITING_FOR_WIFI) }
                    continue
                }
                if (running >= 3) {
                    updateTask(info.id) { copy(status = DownloadStatus.QUEUED) }
                    continue
                }
                running++
                updateTask(info.id) { copy(status = DownloadStatus.RUNNING) }
                activeTasks[info.id]?.job = scope.launch {
                    runDownload(info.id)
                }
            }
        }
        // The service is started on every call that leaves something pending. The monitor is
        // launched only when no earlier monitor job is still active.
        if (downloads.value.none { it.isPending() }) return
        val context = application
        val intent = Intent(context, DownloadService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        val job = serviceJob
        if (job == null || !job.isActive) {
            serviceJob = scope.launch {
                monitorProgress()
            }
        }
    }

    private suspend fun runDownload(id: String) {
        val task = mutex.withLock { activeTasks[id] } ?: return
        val info = downloads.value.firstOrNull { it.id == id } ?: return
        val partFile = partFile(info.file)
        try {
            val playlist = task.playlist
            if (playlist == null) {
                val downloader = FileDownloader(network.baseClient(), task.config)
                // The probe and segment plan are cached on the task so that a resume reuses them.
                // Only a new plan deletes the part file.
                val probe = task.probe ?: downloader.probe(task.request.url).also { task.probe = it }
                var segments = task.segments
                if (segments == null) {
                    segments = RateLimiter.TIMER_SOURCE.split(
                        dispatchers.threadCount.fetchData(),
                        probe.contentLength,
                        probe.acceptsRanges,
                    )
                    task.segments = segments
                    // A new segment plan invalidates any earlier partial file
                    partFile.delete()
                }
                mutex.withLock {
                    updateTask(id) { copy(length = probe.contentLength) }
                }
                // Progress restarts from the bytes already counted per segment. For example,
                // segments with 100 and 250 bytes done give a starting count of 350.
                task.downloaded.set(segments.sumOf { it.counter.get() })
                downloader.fetchAll(task.request.url, partFile, segments, probe.acceptsRanges) { bytes ->
                    task.downloaded.addAndGet(bytes)
                }
                // Cuts the part file back to the probed length when the write left it longer.
                if (probe.contentLength >= 0L && partFile.length() > probe.contentLength) {
                    RandomAccessFile(partFile, "rw").use { it.setLength(probe.contentLength) }
                }
                finishDownload(id, task, info, partFile)
            } else {
                // A stream resumes from the segment index and byte count that the checkpoint
                // callback stored on the task.
                task.downloaded.set(task.completedBytes)
                val downloader = HlsDownloader(network.baseClient(), task.config)
                downloader.download(
                    playlist,
                    partFile,
                    task.completedSegments,
                    task.completedBytes,
                    { segmentIndex, bytes ->
                        task.completedSegments = segmentIndex
                        task.completedBytes = bytes
                    },
                ) { bytes ->
                    task.downloaded.addAndGet(bytes)
                }
                finishDownload(id, task, info, partFile)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: IOException) {
            mutex.withLock {
                updateTask(id) { copy(status = DownloadStatus.FAILED) }
            }
        } finally {
            // NonCancellable lets this cleanup take the mutex even when pause cancelled the job.
            // The job is cleared only if the map still holds this same task object.
            withContext(NonCancellable) {
                mutex.withLock {
                    if (activeTasks[id] === task) task.job = null
                }
            }
            // A separate coroutine is launched because this one may already be cancelled. The slot
            // it frees is then handed to the next queued download.
            scope.launch {
                startPendingDownloads()
            }
        }
    }

    private suspend fun finishDownload(id: String, task: ActiveTask, info: DownloadInfo, partFile: File) {
        val endFile = info.file
        // A failed rename throws, and runDownload turns that into FAILED with the part file left
        // in place.
        val thread = partFile.renameTo(endFile)
        if (!thread) {
            throw IOException("Unable to rename ${partFile.name}")
        }
        // The MIME type is looked up from the lowercased extension and may be null when it is
        // unknown.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            endFile.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        )
        MediaScannerConnection.scanFile(
            application,
            arrayOf(endFile.path),
            arrayOf(mimeType),
            null
        )
        // Removes the announcement made at enqueue before posting the finished one.
        notifier.removeByUri("file://${endFile.path}")
        notifier.onEvent(
            DownloadEvent(
                url = info.url,
                uri = "file://${info.file.path}",
                fileName = info.file.name,
                status = Formatter.formatFileSize(application, info.file.length())
            )
        )
        mutex.withLock {
            updateTask(id) { copy(status = DownloadStatus.FINISHED, downloaded = task.downloaded.get()) }
        }
    }

    // Samples progress every 500 ms and derives the speed in bytes per second
    private suspend fun monitorProgress() {
        // Holds the last sampled byte count for each id. On the first sample, prev equals current,
        // so the speed starts at 0.
        val lastBytes = mutableMapOf<String, Long>()
        while (true) {
            kotlinx.coroutines.delay(500)
            mutex.withLock {
                downloads.update { list ->
                    list.map { info ->
                        if (info.status == DownloadStatus.RUNNING) {
                            val task = activeTasks[info.id]
                            val currentBytes = task?.downloaded?.get() ?: info.downloaded
                            val prev = lastBytes[info.id] ?: currentBytes
                            val delta = currentBytes - prev
                            // Bytes per 500 ms are scaled to bytes per second, so 300000 bytes in
                            // one tick gives 600000. A negative delta, such as after a reset
                            // counter, is clamped to 0.
                            val speed = delta * 1000L / 500L
                            lastBytes[info.id] = currentBytes
                            info.copy(
                                downloaded = currentBytes,
                                speed = speed.coerceAtLeast(0L),
                                completedSegments = task?.completedSegments ?: 0,
                            )
                        } else {
                            info
                        }
                    }
                }
            }
            // The loop ends when nothing is pending, which leaves serviceJob inactive so the next
            // scheduling call launches a new monitor.
            if (downloads.value.none { it.isPending() }) return
            if (downloads.value.any { it.status == DownloadStatus.WAITING_FOR_WIFI } && !settings.isMetered.value) {
                startPendingDownloads()
            }
        }
    }

    /**
     * The part file sits next to the final file, so finishDownload renames it within the same
     * directory.
     */
    private fun partFile(file: File) = File(file.parentFile, "${file.name}.bbpart")

    private fun sanitizeFileName(value: String): String? {
        // Control characters, slashes and the characters :*?"<>| become '_'. The result is trimmed
        // and cut to 100 characters, so "a/b:c" gives "a_b_c". Empty, "." and ".." give null.
        val safe = value.replace(Regex("[\\u0000-\\u001f/\\\\:*?\"<>|]"), "_").trim().take(100)
        return safe.takeIf { it.isNotEmpty() && it != "." && it != ".." }
    }

    /**
     * A name is skipped when the file, its part file or a listed download already uses it. For
     * example, a taken "clip.mp4" gives "clip (1).mp4", then "clip (2).mp4", and "archive.tar.gz"
     * gives "archive.tar (1).gz".
     */
    private fun uniqueFile(dir: File, name: String): File {
        val base = name.substringBeforeLast('.', name)
        val ext = name.substringAfterLast('.', "")
        val suffix = if (ext.isEmpty()) "" else ".$ext"
        var file = File(dir, name)
        var index = 1
        val active = downloads.value.map { it.file.path }.toSet()
        while (file.exists() || partFile(file).exists() || active.contains(file.path)) {
            file = File(dir, "$base ($index)$suffix")
            index++
        }
        return file
    }

    /**
     * Every caller shown holds the mutex when it calls this. An id with no matching entry leaves
     * the list unchanged.
     */
    private fun updateTask(id: String, transform: DownloadInfo.() -> DownloadInfo) {
        downloads.update { list -> list.map { info -> if (info.id == id) info.transform() else info } }
    }

    //endregion
}
