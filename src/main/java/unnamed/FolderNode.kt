package unnamed

/** One item of a bookmark list: a bookmark (LocalBookmark) or a folder (BookmarkUrl). */
sealed class FolderNode {
    abstract val url: String
    abstract val title: String
}
