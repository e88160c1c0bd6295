package unnamed

/**
 * One box of the bookmarks page (bookmarks.html): the title shown, the address it opens (a
 * bookmark's URL, or the file of a folder's own page) and its icon (a file path).
 */
data class BookmarkPageEntry(val title: String, val url: String, val image: String)
