package unnamed

import android.widget.Toast
import com.zenveria.app.R
import com.zenveria.app.download.manager.DownloadsActivity
import kotlinx.coroutines.withContext

/**
 * Mode 0 hands the item's task to the downloads model; any other mode deletes the item and
 * shows the outcome. In both cases the model's refreshed result is published to the activity.
 */
suspend fun DeleteDownloadCoroutine(
    activity: DownloadsActivity,
    item: DownloadState,
    mode: Byte,
) {
    if (mode == 0.toByte()) {
        val enqueuer: DownloadsModel = activity.getDownloadsModel()
        enqueuer.enqueue(item.task)
        // The model is queried again after enqueue, so the published state follows the new task.
        activity.modelState.value = activity.getDownloadsModel().run()
    } else {
        // Delete on the model's background dispatcher, then report the result
        val enqueuer: DownloadsModel = activity.getDownloadsModel()
        // Only the delete runs on the io dispatcher; the toast and state update run after
        // withContext returns.
        val deleted = withContext(enqueuer.dispatcher.io) {
            enqueuer.deleteDownload(item)
        }
        // Only a true result counts as deleted, so a null result also shows the failure message.
        Toast.makeText(
            activity, if (deleted == true) R.string.downloads_file_deleted else R.string.downloads_delete_failed,
            Toast.LENGTH_SHORT
        ).show()
        activity.modelState.value = activity.getDownloadsModel().run()
    }
}
