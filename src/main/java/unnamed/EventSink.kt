package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The browsing history (AppComponent2.eventSinkProvider): table history (id, url, title, time),
 * one row a page, its title and time renewed on each visit (BrowserTask 8). The history page
 * (SessionTabsManager kind 10) and the address bar's suggestions read it.
 */
class EventSink(application: Application, dispatchers: AppDispatchers) :
    SQLiteOpenHelper(application, "history.db", null, 1) {

    /** Database work runs here, one job at a time. */
    val dispatcher: CoroutineDispatcher = dispatchers.io.limitedParallelism(1)

    fun database(): SQLiteDatabase = writableDatabase

    /** The visited pages whose address or title is like [pattern] (LIKE; a backslash escapes), the latest first. */
    fun search(pattern: String, limit: Int): List<TimedMessage> =
        database().query("history", arrayOf("url", "title", "time"), "url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\'",
            arrayOf(pattern, pattern), null, null, "time DESC", limit.toString()).use { cursor ->
            val visits = ArrayList<TimedMessage>(cursor.count)
            while (cursor.moveToNext()) {
                visits.add(TimedMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2)))
            }
            visits
        }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, url TEXT NOT NULL, title TEXT, time INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX history_url ON history (url)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS history")
        onCreate(db)
    }
}
