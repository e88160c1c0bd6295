package unnamed

/**
 * The article reader mode shows: what the readability script found in the page ([text] is its
 * HTML content, [wordCount] its text length), and whether the page is read without network loads.
 */
data class ReaderState(
    @JvmField val url: String?,
    @JvmField val title: String,
    @JvmField val byline: String?,
    @JvmField val siteName: String?,
    @JvmField val text: String,
    @JvmField val wordCount: Int,
    @JvmField val blockNetworkLoads: Boolean,
)
