package unnamed

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The downloads list: one row per saved file, newest first. DownloadManager2 adds a row when a file
 * is saved (onEvent) and drops the row of a file it saves again (removeByUri); the downloads page
 * reads the rows and removes them. Calls touch the database: run them on [dispatcher].
 */
class DownloadListener(application: Application, dispatchers: AppDispatchers) :
	SQLiteOpenHelper(application, "downloads.db", null, 1) {

	val dispatcher: CoroutineDispatcher = dispatchers.io

	override fun onCreate(db: SQLiteDatabase) {
		db.execSQL("CREATE TABLE downloads (uri TEXT PRIMARY KEY, url TEXT NOT NULL, file_name TEXT NOT NULL, status TEXT NOT NULL, time INTEGER NOT NULL)")
	}

	override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
	}

	/** Adds the row of a saved file, replacing an older row for the same file. */
	fun onEvent(record: DownloadRecord) {
		val values = ContentValues()
		values.put("uri", record.uri)
		values.put("url", record.url)
		values.put("file_name", record.fileName)
		values.put("status", record.status)
		values.put("time", System.currentTimeMillis())
		writableDatabase.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE)
	}

	fun removeByUri(uri: String) {
		writableDatabase.delete("downloads", "uri = ?", arrayOf(uri))
	}

	/** Takes the row with this key (its file URI) off the list; the file stays. */
	fun process(key: String) = removeByUri(key)

	fun records(): List<DownloadRecord> {
		val records = ArrayList<DownloadRecord>()
		readableDatabase.query("downloads", arrayOf("url", "uri", "file_name", "status"), null, null, null, null, "time DESC").use {
			while (it.moveToNext()) {
				records.add(DownloadRecord(it.getString(0), it.getString(1), it.getString(2), it.getString(3)))
			}
		}
		return records
	}
}
