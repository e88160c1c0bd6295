package unnamed

/** What lies under a long press on a page: the link's address, the image's or link's source, and its kind. */
data class HitTarget(
    @JvmField val url: String?,
    @JvmField val source: String?,
    @JvmField val type: HitType,
)

/**
 * The kind of a long-pressed element (WebView.HitTestResult types: 0 UNKNOWN, 5 and 8 IMAGE, others
 * LINK), in the order the presenter's handleUrlRequest picks its menu by: a link's, an image's, none.
 */
enum class HitType {
    LINK,
    IMAGE,
    UNKNOWN,
}
