package unnamed

/**
 * What a browser window opens the media hub for (BrowserActivity.openMediaHub): the media found on
 * the current page (the presenter's sniffedMedia). The window holds it until the hub closes
 * (BrowserResultCallback 4).
 */
class MediaHubRequest(@JvmField val media: List<Any?>)
