package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import okhttp3.Headers

/**
 * DownloadManager2's working state of one download: the request and its headers, the HLS
 * playlist of a stream, the probe and segment plan of a file (kept so a restart resumes), the
 * running job and the bytes done.
 */
class ActiveTask(val request: DownloadRequest2, val config: Headers, val playlist: PageSet? = null) {
    var job: Job? = null
    var probe: DownloadProbe? = null
    var segments: List<RateLimiter>? = null

    @JvmField
    val downloaded = AtomicLong()

    @Volatile
    var completedSegments = 0

    @Volatile
    var completedBytes = 0L
}
