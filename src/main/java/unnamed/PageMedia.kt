package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenveria.app.R
import com.zenveria.app.media.player.MediaHubActivity

/**
 * The media hub's rows for the media found on the page the window opened it from (the "media" extra
 * of BrowserActivity.openMediaHub): each plays in the player, or goes back to the window as the one
 * to download (BrowserResultCallback 4). A page without media shows none.
 */
@Composable
fun pageMedia(activity: MediaHubActivity) {
    val media = activity.intent.getStringArrayListExtra("media")
    if (media.isNullOrEmpty()) return
    Text(stringResource(R.string.media_on_page), style = MaterialTheme.typography.titleMedium)
    media.forEachIndexed { index, url ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(url, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            TextButton(onClick = { activity.openPlayer(Uri.parse(url), null, null, null) }) { Text(stringResource(R.string.media_play)) }
            TextButton(onClick = {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("media", index))
                activity.finish()
            }) { Text(stringResource(R.string.media_download)) }
        }
    }
    Spacer(Modifier.height(16.dp))
}
