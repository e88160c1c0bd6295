package unnamed

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlin.coroutines.CoroutineContext

/**
 * The bookmarks, the SQLite table bookmark (url, title, folder, position). Callers run its calls on
 * dispatcher. An empty table is filled from the bundled default bookmarks at start
 * (BookmarkSyncTask mode 1).
 */
class BookmarkDatabase(application: Application, dispatchers: AppDispatchers) :
    SQLiteOpenHelper(application, "bookmarkManager", null, 1) {
    val dispatcher: CoroutineContext = dispatchers.io
    private val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY, url TEXT, title TEXT, folder TEXT, position INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS bookmark")
        onCreate(db)
    }

    fun db(): SQLiteDatabase = database

    fun toContentValues(bookmark: LocalBookmark): ContentValues {
        val values = ContentValues(4)
        values.put("url", bookmark.url)
        values.put("title", bookmark.title)
        values.put("folder", bookmark.folder.asString())
        values.put("position", bookmark.position)
        return values
    }

    fun count(): Long = DatabaseUtils.queryNumEntries(database, "bookmark")

    /** Every bookmark, folder by folder in position order. */
    fun snapshot(): List<LocalBookmark> =
        read(database.query("bookmark", null, null, null, null, null, "folder, position, title"))

    /** The bookmarks of one folder (blank: the root) in position order. */
    fun bookmarksInFolder(folder: String): List<LocalBookmark> =
        read(database.query("bookmark", null, "folder=?", arrayOf(folder), null, null, "position, title"))

    /** The bookmarks whose address or title is like [pattern] (LIKE; a backslash escapes), by title. */
    fun search(pattern: String, limit: Int): List<LocalBookmark> =
        read(database.query("bookmark", null, "url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\'", arrayOf(pattern, pattern), null, null, "title", limit.toString()))

    /** The named folders, by title. */
    fun folders(): List<BookmarkUrl> =
        database.query(true, "bookmark", arrayOf("folder"), "folder!=''", null, null, null, "folder", null).use { cursor ->
            val folders = ArrayList<BookmarkUrl>()
            while (cursor.moveToNext()) {
                folders.add(BookmarkUrl.of(cursor.getString(0)))
            }
            folders
        }

    /** Whether url is bookmarked, as stored or in its escaped form. */
    fun isBookmarked(url: String): Boolean =
        database.query("bookmark", arrayOf("id"), "url=? OR url=?", arrayOf(url, escape(url)), null, null, null, "1").use { it.count > 0 }

    /** Adds the bookmark unless its URL is already bookmarked; true when it was added. */
    fun save(bookmark: LocalBookmark): Boolean {
        if (isBookmarked(bookmark.url)) {
            return false
        }
        return database.insert("bookmark", null, toContentValues(bookmark)) != -1L
    }

    /** Adds the bookmarks whose URLs are not bookmarked yet, in one transaction. */
    fun save(bookmarks: List<LocalBookmark>) {
        database.beginTransaction()
        try {
            for (bookmark in bookmarks) {
                save(bookmark)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Removes the bookmark with this URL (stored raw or escaped); true when a row went. */
    fun deleteBookmark(bookmark: LocalBookmark): Boolean =
        database.delete("bookmark", "url=? OR url=?", arrayOf(bookmark.url, escape(bookmark.url))) > 0

    /** Gives the bookmark stored under old's URL (raw, else escaped) the values of updated. */
    fun updateBookmark(updated: LocalBookmark, old: LocalBookmark) {
        val values = toContentValues(updated)
        if (database.update("bookmark", values, "url=?", arrayOf(old.url)) == 0) {
            database.update("bookmark", values, "url=?", arrayOf(escape(old.url)))
        }
    }

    /** Moves every bookmark of folder old into folder new. */
    fun renameFolder(old: String, new: String) {
        val values = ContentValues(1)
        values.put("folder", new)
        database.update("bookmark", values, "folder=?", arrayOf(old))
    }

    private fun read(cursor: Cursor): List<LocalBookmark> = cursor.use {
        val url = it.getColumnIndexOrThrow("url")
        val title = it.getColumnIndexOrThrow("title")
        val folder = it.getColumnIndexOrThrow("folder")
        val position = it.getColumnIndexOrThrow("position")
        val bookmarks = ArrayList<LocalBookmark>(it.count)
        while (it.moveToNext()) {
            bookmarks.add(LocalBookmark(it.getString(url), it.getString(title), it.getInt(position), BookmarkUrl.of(it.getString(folder) ?: "")))
        }
        bookmarks
    }

    companion object {
        /** A URL as older rows may hold it: single quotes doubled. */
        @JvmStatic
        fun escape(url: String): String = url.replace("'", "''")
    }
}
