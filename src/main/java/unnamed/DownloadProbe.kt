package unnamed

/**
 * What FileDownloader.probe learns before a download: the length (-1 when unknown) and whether
 * the server serves byte ranges.
 */
data class DownloadProbe(val contentLength: Long, val acceptsRanges: Boolean)
