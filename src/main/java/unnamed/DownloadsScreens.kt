package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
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
 * (modelState, refreshed every second), each drawn by ComposeSwitchLambda 4. A tap opens a finished
 * download; pause, resume and retry go to the engine (DownloadManager2); remove takes the row off the
 * list and "Delete file" deletes its file too (DeleteDownloadCoroutine).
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
    val engine = activity.getDownloadsModel().tracker
    // The engine pauses and resumes the download by its handle (the row shows these buttons only
    // when it has one); then the list is read again.
    val pause = { activity.lifecycleScope.launch { engine.pause(item.handle!!); activity.modelState.value = activity.getDownloadsModel().run() }; Unit }
    val resume = { activity.lifecycleScope.launch { engine.resume(item.handle!!); activity.modelState.value = activity.getDownloadsModel().run() }; Unit }
    val remove = { activity.lifecycleScope.launch { DeleteDownloadCoroutine(activity, item, 0) }; Unit }
    // The first commit's row (ComposeSwitchLambda 4): the file's kind, name, size and status, the
    // progress while it runs, and pause, resume or retry and remove.
    val row = remember(item) { ComposeSwitchLambda(item, pause, resume, remove, 4.toByte()) }
    Column(Modifier.fillMaxWidth().clickable { open.invoke(item) }) {
        (row as @Composable () -> Unit)()
        if (item.fileExists) {
            TextButton({ activity.lifecycleScope.launch { DeleteDownloadCoroutine(activity, item, 1) } }, Modifier.padding(start = 52.dp)) {
                Text(stringResource(R.string.downloads_delete))
            }
        }
    }
}
