package unnamed

import android.content.Context
import org.jsoup.nodes.Element

/**
 * Reads a Netscape bookmark file (the HTML file browsers export bookmarks to) for the bookmark
 * import: WorkerTask 23 opens the file through [context]'s content resolver and hands the first DL
 * under body to [parseFolder].
 */
class ContextHolder(@JvmField val context: Context) {
    companion object {
        /**
         * The bookmarks of the folder list [list] (a DL: a DT holds either a link, or a folder's H3
         * followed by that folder's DL) and of its folders, in file order. The table keeps one
         * folder level, so each bookmark goes into the folder it directly sits in; [name] is this
         * list's folder ("" for the root).
         */
        @JvmStatic
        fun parseFolder(name: String, list: Element): List<LocalBookmark> {
            val bookmarks = ArrayList<LocalBookmark>()
            for (item in list.children()) {
                if (!item.tagName().equals("DT", ignoreCase = true)) continue
                val link = item.children().firstOrNull { it.tagName().equals("A", ignoreCase = true) }
                val heading = item.children().firstOrNull { it.tagName().equals("H3", ignoreCase = true) }
                if (link != null) {
                    val url = link.attr("href")
                    if (url.isNotBlank()) {
                        val position = bookmarks.count { it.folder.asString() == name }
                        bookmarks.add(LocalBookmark(url, link.text().ifBlank { url }, position, BookmarkUrl.of(name)))
                    }
                } else if (heading != null) {
                    // The folder's list is inside its DT or right after it.
                    val folder = item.children().firstOrNull { it.tagName().equals("DL", ignoreCase = true) }
                        ?: item.nextElementSibling()?.takeIf { it.tagName().equals("DL", ignoreCase = true) }
                    if (folder != null) {
                        bookmarks.addAll(parseFolder(heading.text(), folder))
                    }
                }
            }
            return bookmarks
        }
    }
}
