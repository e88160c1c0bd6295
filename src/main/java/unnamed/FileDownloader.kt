/*
 * Fetches a URL into a file through OkHttp, either as one stream or as several byte ranges fetched
 * in parallel, each resumed and retried on its own. fetchAll launches one coroutine per
 * RateLimiter fragment. fetchWithRetry builds a Range header from the fragment's step and counter,
 * and download writes the body at that offset. Each fragment's counter is the shared progress
 * state: download adds to it, retries resume from it, and the counter callback gets the same
 * deltas.
 */
package unnamed

import android.app.Application
import android.widget.Toast
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads files over HTTP. Made one of two ways: DownloadManager2's ranged fetcher (an OkHttp
 * client and the download's headers: fetchAll, probe, fetchBody), or the downloader of a page's
 * request into the Downloads folder (download(request) and downloadToFile, RequestDownload.kt),
 * which logs its transfer through [config].
 */
class FileDownloader {
    /**
     * These two are set only by the first constructor, and the fields below only by the second;
     * reading a lateinit field the chosen constructor left unset throws.
     */
    lateinit var httpClient: OkHttpClient
    lateinit var requestConfig: Headers

    lateinit var app: Application
    lateinit var config: Logger2
    lateinit var listener: DownloadListener
    lateinit var resources: ResourceProvider
    lateinit var scopes: AppDispatchers
    lateinit var apiClient: Releasable
    lateinit var settings: BrowserSettings

    constructor(httpClient: OkHttpClient, requestConfig: Headers) {
        this.httpClient = httpClient
        this.requestConfig = requestConfig
    }

    constructor(
        app: Application,
        config: Logger2,
        listener: DownloadListener,
        resources: ResourceProvider,
        scopes: AppDispatchers,
        apiClient: Releasable,
        settings: BrowserSettings,
    ) {
        this.app = app
        this.config = config
        this.listener = listener
        this.resources = resources
        this.scopes = scopes
        this.apiClient = apiClient
        this.settings = settings
    }

    suspend fun download(
        response: Response,
        file: File,
        offset: Long,
        range: RateLimiter,
        counter: (Long) -> Unit
    ) {
        // Each fragment opens its own handle on the same file and seeks to its own start, so
        // parallel writes never share a file pointer.
        RandomAccessFile(file, "rw").use { raf ->
            raf.seek(offset)
            val buffer = ByteArray(65536)
            response.body.byteStream().use { source ->
                while (true) {
                    // A cancelled download stops between 64 KiB chunks instead of draining the
                    // body.
                    coroutineContext.ensureActive()
                    val read = source.read(buffer)
                    if (read < 0) break
                    var length = read
                    if (range.limit >= 0L) {
                        // limit is the inclusive last byte, hence the +1: with step 0, limit 999
                        // and 900 bytes done, needed is 100, so a 65536-byte read is cut to 100.
                        val needed = (range.limit - (range.step + range.counter.get())) + 1L
                        if (needed <= 0L) break
                        if (length.toLong() > needed) length = needed.toInt()
                    }
                    raf.write(buffer, 0, length)
                    range.counter.addAndGet(length.toLong())
                    counter(length.toLong())
                }
            }
        }
    }

    suspend fun fetchAll(
        url: String,
        file: File,
        fragments: List<RateLimiter>,
        ranged: Boolean,
        counter: (Long) -> Unit
    ) {
        // withContext returns only after every launched fragment finishes; a fragment that still
        // fails after its retries cancels the others, and its exception leaves fetchAll.
        withContext(Dispatchers.IO) {
            fragments.forEach { range ->
                launch {
                    fetchWithRetry(url, file, range, ranged, counter)
                }
            }
        }
    }

    suspend fun fetchWithRetry(
        url: String,
        file: File,
        range: RateLimiter,
        ranged: Boolean,
        counter: (Long) -> Unit
    ) {
        var retries = 0
        while (true) {
            try {
                coroutineContext.ensureActive()
                if (range.isExceeded()) return
                // a download without a range starts over from 0, so reset the progress
                if (!ranged && range.counter.get() > 0L) {
                    // Reports the negative of the bytes already counted, so the caller's total
                    // drops back before the body is fetched again from 0.
                    counter(-range.counter.get())
                    range.counter.set(0L)
                }
                val start = range.step + range.counter.get()
                // With start 500 and limit 999 this gives "bytes=500-999"; a negative limit gives
                // "bytes=500-", and an unranged download sends no header.
                val rangeHdr = if (ranged) "bytes=$start-" + if (range.limit >= 0) range.limit else "" else null
                val resp = requestResponse(url, rangeHdr)
                resp.use { r ->
                    if (!r.isSuccessful) throw HttpStatusException(r.code)
                    // a server that ignores the Range header sends the body from 0
                    if (rangeHdr != null && r.code != 206 && start > 0L) {
                        throw IOException("The server ignored the range")
                    }
                    download(r, file, start, range, counter)
                }
                // the body ended before the end of the range
                if (range.limit >= 0L && !range.isExceeded()) {
                    // The catch below takes this like a network error, so a short body is retried
                    // from the byte where it stopped.
                    throw IOException("Connection closed at ${range.step + range.counter.get()}")
                }
                return
            } catch (e: CancellationException) {
                // Cancellation ends the loop at once instead of being retried.
                throw e
            } catch (e: HttpStatusException) {
                // Statuses outside 400 to 499, and also 408 and 429, are retried after waits of 1
                // to 5 seconds; a sixth failure and any other client error are rethrown.
                if (e.statusCode !in 400..<500 || e.statusCode == 408 || e.statusCode == 429) {
                    if (++retries <= 5) {
                        delay(retries * 1000L)
                        continue
                    }
                }
                throw e
            } catch (e: IOException) {
                if (++retries <= 5) {
                    delay(retries * 1000L)
                    continue
                }
                throw e
            }
        }
    }

    // Asks for the first byte only: a 206 with "Content-Range: bytes 0-0/1000" means a 1000-byte
    // file served in ranges; a 200 gives the length, if the server sends one, and no ranges.
    suspend fun probe(url: String): DownloadProbe {
        return withContext(Dispatchers.IO) {
            requestResponse(url, "bytes=0-0").use { r ->
                if (!r.isSuccessful) throw HttpStatusException(r.code)
                if (r.code == 206) {
                    // A missing or non-numeric total gives -1, which also turns ranges off.
                    val total = r.header("Content-Range")?.substringAfterLast('/')?.toLongOrNull() ?: -1L
                    DownloadProbe(total, total > 0L)
                } else {
                    DownloadProbe(r.body.contentLength(), false)
                }
            }
        }
    }

    /**
     * execute blocks, so callers run this on Dispatchers.IO and must close the response.
     */
    fun requestResponse(url: String, range: String?): Response {
        val builder = Request.Builder().apply {
            this.url(url)

            headers(requestConfig)

            range?.let { header("Range", it) }
            // ask for the body without compression
            header("Accept-Encoding", "identity")
        }

       return httpClient.newCall(builder.build()).execute()
    }

    suspend fun fetchBody(url: String): String {
        return withContext(Dispatchers.IO) {
            requestResponse(url, null).use { it.body.string() }
        }
    }

    suspend fun enqueueDownload(text: String) {
        // The Toast is shown on scopes.main, which with app comes only from the second
        // constructor.
        withContext(scopes.main) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        fun buildRequest(request: DownloadRequest2, cookie: String?, offset: Long): Request {
            val builder = RequestBuilder()
            builder.setUrl(request.url)

            request.userAgent?.let { user ->
                builder.setHeader("User-Agent", user)
            }

            cookie?.let {
                builder.setHeader("Cookie", it)
            }

            if (offset > 0L) {
                builder.setHeader("Range", "bytes=$offset-")
            }

            return HttpRequest(builder)
        }
    }
}
