/*
 * Runs one of three app jobs picked by the mode byte when invoked in a coroutine scope. Mode 0
 * loads the history manager's scripts, then refreshes the tab manager. Mode 1 fills the settings
 * store from a background export only when the store is empty. Any other mode syncs through the
 * cookie manager, but only if auto-sync is enabled.
 */
package unnamed

import com.zenveria.app.BrowserApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class BookmarkSyncTask(private val app: BrowserApp, private val mode: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mode = this.mode.toInt()
        if (mode == 0) {
            val read = app.historyManager
            read.loadScripts()
            val workspaceRepository = app.tabManager
            workspaceRepository.refresh()
        } else if (mode != 1) {
            val syncPreferences = app.bookmarkStore
            if (!syncPreferences.isAutoSyncEnabled()) {
                return Unit
            }
            val bookmarkSync = app.cookieManager
            bookmarkSync.performSync()
        } else {
            val bookmarkModel = app.settingsStore
            val count = withContext(bookmarkModel.dispatcher) {
                bookmarkModel.count()
            }

            // A nonzero count ends the job, so a store holding 3 entries is never overwritten and
            // the export runs only into an empty store.
            if (count != 0L) {
                return Unit
            }
            val bookmarkExporter = app.appRepository
            val export = withContext((bookmarkExporter.tertiary as AppDispatchers).io) {
                (BackgroundTask(bookmarkExporter, null, 4) as suspend CoroutineScope.() -> List<LocalBookmark>)(this)
            }

            val read2 = app.settingsStore
            read2.save(export)
        }
        return Unit
    }
}
