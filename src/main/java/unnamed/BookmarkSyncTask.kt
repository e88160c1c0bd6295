package unnamed

import com.zenveria.app.BrowserApp
import kotlinx.coroutines.withContext

class BookmarkSyncTask(private val app: BrowserApp, private val mode: Byte) {

    /**
     * Mode 0 reloads scripts and workspaces; mode 1 imports an export only into an empty bookmark
     * model; other modes sync only when auto sync is enabled.
     */
    suspend fun run() {
        val mode = this.mode.toInt()
        if (mode == 0) {
            val read = app.userScriptRepository
            read.loadScripts()
            val workspaceRepository = app.workspaceRepository
            workspaceRepository.refresh()
        } else if (mode != 1) {
            val syncPreferences = app.syncPreferences
            if (!syncPreferences.isAutoSyncEnabled()) {
                return Unit
            }
            val bookmarkSync = app.bookmarkSync
            bookmarkSync.performSync()
        } else {
            val bookmarkModel = app.bookmarkModel
            val count = withContext(bookmarkModel.dispatcher) {
                bookmarkModel.count()
            }

            // Existing bookmarks are never replaced by the export.
            if (count != 0L) {
                return Unit
            }
            val bookmarkExporter = app.bookmarkExporter
            val export = withContext(bookmarkExporter.dispatchers.io) {
                bookmarkExporter.export()
            }

            val read2 = app.bookmarkModel
            read2.save(export)
        }
        return Unit
    }
}
