package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.zenveria.app.R
import com.zenveria.app.download.manager.DownloadsActivity
import kotlinx.coroutines.launch

/**
 * The downloads page (DownloadsActivity): in the app's theme, the rows the activity's model gives
 * (modelState, refreshed every second), each with its file name, its status and, while it runs, its
 * progress. A tap opens a finished download; "Pause", "Resume" and "Retry" go to the engine
 * (DownloadManager2); "Remove" takes the row off the list and "Delete file" deletes its file too
 * (DeleteDownloadCoroutine).
 */
@Composable
fun DownloadsContent(activity: DownloadsActivity) {
    AppTheme(activity.themeState, forceDark = false, black = false) {
        DownloadsList(activity, activity.modelState.value as List<*>?)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DownloadsList(activity: DownloadsActivity, rows: List<*>?) {
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.action_downloads)) }) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            items(rows.orEmpty()) { row ->
                DownloadRow(activity, row as DownloadItem)
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun DownloadRow(activity: DownloadsActivity, item: DownloadItem) {
    // The activity's "open" (ActionHandler kind 8): a finished download's file in the app that shows it.
    val open = remember(activity) {
        ActionHandler(1, activity, DownloadsActivity::class.java, "open", "open(Lunnamed/DownloadItem;)V", 0, 8)
    }
    Column(
        Modifier.fillMaxWidth().clickable { open.invoke(item) }.padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(item.record.fileName, style = MaterialTheme.typography.bodyLarge)
        Text(statusText(item), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Row {
            // As the first commit's row (ComposeSwitchLambda 4, in leftout/): an engine download
            // (handle) pauses while pending or running, resumes when paused and retries when failed.
            val handle = item.handle
            val engine = activity.getDownloadsModel().tracker
            when {
                handle == null || item.status == DownloadStatus.COMPLETE -> {}
                item.status == DownloadStatus.PENDING || item.status == DownloadStatus.RUNNING ->
                    TextButton({ activity.lifecycleScope.launch { engine.pause(handle); activity.modelState.value = activity.getDownloadsModel().run() } }) {
                        Text(stringResource(R.string.downloads_pause))
                    }
                else -> TextButton({ activity.lifecycleScope.launch { engine.resume(handle); activity.modelState.value = activity.getDownloadsModel().run() } }) {
                    Text(stringResource(if (item.status == DownloadStatus.PAUSED) R.string.downloads_resume else R.string.downloads_retry))
                }
            }
            TextButton({ activity.lifecycleScope.launch { DeleteDownloadCoroutine(activity, item, 0) } }) {
                Text(stringResource(R.string.downloads_remove))
            }
            if (item.fileExists) {
                TextButton({ activity.lifecycleScope.launch { DeleteDownloadCoroutine(activity, item, 1) } }) {
                    Text(stringResource(R.string.downloads_delete))
                }
            }
        }
        if (item.status == DownloadStatus.RUNNING) {
            val progress = item.progress()
            if (progress != null) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
            } else {
                LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 4.dp))
            }
        }
    }
}

@Composable
private fun statusText(item: DownloadItem): String = when {
    item.errorMessage != null && item.status == DownloadStatus.FAILED -> item.errorMessage
    item.waitingForWifi -> stringResource(R.string.download_waiting_wifi)
    item.status == DownloadStatus.COMPLETE && !item.fileExists -> stringResource(R.string.downloads_missing)
    else -> stringResource(
        when (item.status) {
            DownloadStatus.PENDING -> R.string.downloads_pending
            DownloadStatus.RUNNING -> R.string.downloads_running
            DownloadStatus.PAUSED -> R.string.downloads_paused
            DownloadStatus.FAILED -> R.string.downloads_failed
            DownloadStatus.COMPLETE -> R.string.downloads_complete
        },
    )
}
