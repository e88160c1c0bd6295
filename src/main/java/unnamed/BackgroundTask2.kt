package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object BackgroundTask2 {

    @JvmStatic
    suspend fun deleteExisting(enqueuer: DownloadEnqueuer, state: DownloadState): Boolean {
        val event = state.event

        var file: File? = null
        val uri = event.fileUri
        if (uri.startsWith("file://")) {
            file = File(uri.removePrefix("file://"))
        }

        var ok: Boolean? = null
        // ok stays null, which counts as success, when there is no local path, the file is already
        // gone or File.delete succeeds; it becomes false only when an existing file refuses
        // deletion.
        if (file != null && file.exists() && !file.delete()) {
            ok = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    val delete = enqueuer.app.contentResolver.delete(
                        MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns.DATA + " = ?",
                        arrayOf(file.path),
                    )
                    // A zero row count still counts as success if the file has disappeared anyway.
                    ok = delete > 0 || !file.exists()
                } catch (e: RuntimeException) {
                    ok = false
                }
            } else {
                ok = false
            }
        }

        // The repository entry is kept when deletion failed, so the record still points at the
        // surviving file.
        if (ok ?: true) {
            enqueuer.repository.removeByUri(event.fileUri)
        }

        return ok ?: true
    }

    @JvmStatic
    suspend fun cachePreview(model: SharedFlowController, tabId: Int, bitmap: Bitmap) {
        val toFiles: File = model.cacheProvider.getDirectory()
        model.logger.log("FaviconModel", "Caching preview for tab: $tabId")

        toFiles.mkdirs()
        val file = File(toFiles, "$tabId.png")
        val outputStream = FileOutputStream(file)
        try {
            outputStream.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                bitmap.recycle()
                it.flush()
            }
        } catch (t: Throwable) {
            Log.e("Closeable", "Unable to parse results", t)
        }
    }

    @JvmStatic
    suspend fun updateTab(controller: TabController, tabId: Int, state: TabGroup?) {
        val tab = TabController.findTabById(tabId, controller.tabs)
        // Nothing is reassigned or emitted when the group is unchanged.
        if (tab.tabRef != state) {
            tab.tabRef = state
            if (state != null) {
                // Move the tab next to another tab whose state has the same id
                for (other in controller.tabs) {
                    if (other !== tab) {
                        val otherState = other.tabRef
                        if (otherState != null && otherState.id == state.id) {
                            controller.tabs =
                                TabController.insertAfterParent(controller.tabs - tab, tab, state)
                            break
                        }
                    }
                }
            }
            controller.tabFlow.emit(controller.tabs)
        }
    }
}
