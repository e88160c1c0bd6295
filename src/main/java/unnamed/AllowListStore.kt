package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The ad blocker's per-site allow list, the SQLite table allowList (url, created): sites listed
 * there load without blocking.
 */
class AllowListStore(application: Application) : SQLiteOpenHelper(application, "allowListManager", null, 1) {
    val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE allowList (id INTEGER PRIMARY KEY, url TEXT, created INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS allowList")
        onCreate(db)
    }

    companion object {
        /** The allowList table's columns, in table order (BackgroundTask's read takes them by index). */
        @JvmField val COLUMNS = arrayOf("id", "url", "created")
    }
}
