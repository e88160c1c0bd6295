package unnamed

/**
 * A bookmark folder: the root (bookmarks in no folder) or a named folder. The database keeps a
 * bookmark's folder as its title, blank for the root.
 */
sealed class BookmarkUrl : FolderNode() {
    override val url: String
        get() = "folder://$title"

    /** The folder as the database and the sync file keep it: its title. */
    fun asString(): String = title

    companion object {
        /** The folder a stored title names: a blank title is the root. */
        @JvmStatic
        fun of(title: String): BookmarkUrl = if (title.isBlank()) RootNode else ItemNode(title)
    }
}

/** The root folder. */
object RootNode : BookmarkUrl() {
    override val title: String
        get() = ""
}

/** A named folder. */
data class ItemNode(override val title: String) : BookmarkUrl()
