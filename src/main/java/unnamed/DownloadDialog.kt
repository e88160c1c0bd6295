package unnamed

/**
 * The actions on one row of the downloads page ([download], found in the downloads list by the
 * address the page sent): the presenter's handleUrlRequest shows it for a request from that page.
 */
data class DownloadDialog(val download: DownloadRecord) : DialogState
