package unnamed

import android.net.Uri
import com.zenveria.app.BrowserApp
import com.zenveria.app.R
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The bookmark section (SettingsScreenContent 6) is DataHolder kind 10: second the strings, third
 * the bookmark exporter (SessionTabsManager kind 2: the app, the database, the dispatchers, the
 * log), first the bookmark database.
 */
private val DataHolder.strings: ResourceProvider get() = second as ResourceProvider

private val DataHolder.exporter: SessionTabsManager get() = third as SessionTabsManager

private val DataHolder.bookmarks: BookmarkDatabase get() = first as BookmarkDatabase

/** A row that writes a file the user picks: the screen asks where, then hands [block] the file's Uri. */
class ExportWrapper(@JvmField val block: suspend (Any?) -> Any?) : RowAction

/** A row that reads a file the user picks: the screen asks which, then hands [block] the file's Uri. */
class ImportWrapper(@JvmField val block: suspend (Any?) -> Any?) : RowAction

/**
 * The bookmark file rows, given the picked file's Uri: kind 0 writes every bookmark to it, any other
 * adds the bookmarks it holds (those not bookmarked yet). The file has one JSON object a line
 * ("title", "url", "folder", "order"), as the bundled default bookmarks (BackgroundTask 4), and is
 * read the same way (LineCollector: a line that does not parse is logged and skipped); a Netscape
 * bookmark file (HTML) is read by WorkerTask 23.
 */
class BookmarkLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(file: Any?): Any? {
        val uri = file as Uri
        val exporter = section.exporter
        val app = exporter.primary as BrowserApp
        val database = section.bookmarks
        val strings = section.strings
        return try {
            if (kind.toInt() == 0) {
                val count = withContext(database.dispatcher) {
                    val bookmarks = database.snapshot()
                    val stream = app.contentResolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
                    stream.bufferedWriter().use { writer ->
                        for (bookmark in bookmarks) {
                            val line = JSONObject()
                                .put("title", bookmark.title)
                                .put("url", bookmark.url)
                                .put("folder", bookmark.folder.asString())
                                .put("order", bookmark.position)
                            writer.write(line.toString())
                            writer.newLine()
                        }
                    }
                    bookmarks.size
                }
                Message(strings.formatString(R.string.message_bookmarks_exported, count))
            } else {
                val count = withContext(database.dispatcher) {
                    val list = ArrayList<Any?>()
                    val stream = app.contentResolver.openInputStream(uri) ?: throw IOException("No stream for $uri")
                    val lines = stream.bufferedReader().use { it.readLines() }
                    if (lines.firstOrNull { it.isNotBlank() }?.trimStart()?.startsWith("<") == true) {
                        // A Netscape bookmark file (HTML, as browsers export): WorkerTask 23.
                        val html = (WorkerTask(ContextHolder(app), uri, null, 23) as suspend CoroutineScope.() -> Any?)(this)
                        list.addAll(html as List<*>? ?: throw IOException("No stream for $uri"))
                    } else {
                        val collector = LineCollector(list, exporter, 12.toByte())
                        lines.forEach { collector.invoke(it) }
                    }
                    @Suppress("UNCHECKED_CAST")
                    val imported = list as List<LocalBookmark>
                    val before = database.count()
                    database.save(imported)
                    database.count() - before
                }
                Message(strings.formatString(R.string.message_bookmarks_imported, count))
            }
        } catch (e: Exception) {
            // An unreadable file, or an HTML file without a bookmark list (NoSuchElementException).
            if (e !is IOException && e !is NoSuchElementException) throw e
            (exporter.quaternary as Logger2).error("BookmarkExporter", "Unable to use the bookmarks file", e)
            Message(strings.getString(if (kind.toInt() == 0) R.string.message_bookmarks_export_failed else R.string.message_bookmarks_import_failed))
        }
    }
}

/** The question asked before every bookmark is deleted (kind 2). */
class BookmarkDeleteLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = section.strings
        return DialogContent(
            strings.getString(R.string.action_delete_all_bookmarks),
            strings.getString(R.string.dialog_delete_all_bookmarks),
            strings.getString(R.string.yes),
            strings.getString(R.string.no),
        )
    }
}

/** Deletes every bookmark once the user has confirmed (kind 4). */
class ConfirmLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val database = section.bookmarks
        withContext(database.dispatcher) { database.db().delete("bookmark", null, null) }
        return Message(section.strings.getString(R.string.message_bookmarks_deleted))
    }
}
