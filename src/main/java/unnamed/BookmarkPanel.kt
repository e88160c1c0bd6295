package unnamed

import android.graphics.Bitmap
import android.net.Uri

/** The folder the presenter's bookmark panel shows (AutomationViewModel.currentState). */
typealias ViewState = BookmarkUrl

/** The panel's top view: the root folder, with the folders and the bookmarks in no folder. */
typealias AllItemsState = RootNode

/** A bookmark in the panel's list. */
typealias FolderLink = LocalBookmark

/**
 * One row of the bookmark panel (BrowserViewState.bookmarks): its title and its icon, a
 * ResolvedContent for a bookmark, EmptyContent for a folder.
 */
data class FolderEntry(val title: String, val icon: Any)

/** A bookmark's icon. */
data class ResolvedContent(val bitmap: Bitmap?)

/** What the panel's menu does with a folder: edit (rename) it or delete it. */
enum class BookmarkItemAction {
    EDIT,
    DELETE,
}

/** A folder as the database names it: its title. */
fun BookmarkUrl.id(): String = asString()

/**
 * The entries under the folder at [folderUrl] (BookmarkUrl.url): the named folders under the root
 * (folders don't nest), the bookmarks in a named folder.
 */
fun BookmarkDatabase.bookmarksByUrlPrefix(folderUrl: String): List<FolderNode> {
    val title = folderUrl.removePrefix("folder://")
    return if (title.isEmpty()) folders() else bookmarksInFolder(title)
}

/** The bookmarks in no folder. */
fun BookmarkDatabase.rootBookmarks(): List<FolderNode> = bookmarksInFolder("")

/** Deletes the folder named [folder] with its bookmarks. */
fun BookmarkDatabase.delete(folder: String) {
    db().delete("bookmark", "folder=?", arrayOf(folder))
}

/** The dispatchers the icons are made on. */
val LetterIconFactory.dispatchers: AppDispatchers get() = iconScope

/** The icon of the site at [url]: the letter icon of its host (without www.). */
fun LetterIconFactory.loadScript(url: String): Bitmap? =
    createIcon((Uri.parse(url).host ?: url).removePrefix("www."))

/** Saves the bookmark editor's result: [old] (by its address) becomes [updated], or [updated] is added when [old] was new. */
fun BookmarkDatabase.addBookmark(updated: LocalBookmark, old: LocalBookmark) {
    if (isBookmarked(old.url)) updateBookmark(updated, old) else save(updated)
}
