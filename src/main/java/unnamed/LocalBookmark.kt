package unnamed

/** A bookmark: a row of the bookmark table (BookmarkDatabase). position orders it in its folder. */
data class LocalBookmark(
    override val url: String,
    override val title: String,
    val position: Int,
    val folder: BookmarkUrl,
) : FolderNode(), SessionKey {
    /** Picked as a suggestion, a bookmark opens its address. */
    fun displayText(): String = url
}
