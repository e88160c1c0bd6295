package unnamed

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zenveria.app.browser.BrowserActivity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The browser window's activity results, by the launcher they come back to: 0 the page's file
 * chooser, 1 the device credential that unlocks the incognito window, 2 the home wallpaper picked,
 * 3 the document the reader text is saved into (lastUrl, of mimeType), 4 the media hub closing: its
 * "media" result is the index of the page's media picked for download in the request the window held.
 */
class BrowserResultCallback<T>(
    private val activity: BrowserActivity,
    private val kind: Byte,
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        val presenter = activity.presenter
        when (kind.toInt()) {
            0 -> presenter.onFileChooserResult(result as ActivityResult)
            1 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) activity.incognitoLocked.value = false
            2 -> {
                // Nothing picked: the wallpaper stays.
                val uri = result as Uri? ?: return
                presenter.coroutineScope.launch { presenter.setHomeWallpaper(uri) }
            }
            3 -> {
                val uri = result as Uri? ?: return
                val text = activity.lastUrl ?: return
                presenter.coroutineScope.launch {
                    val saved = withContext(Dispatchers.IO) {
                        try {
                            activity.contentResolver.openOutputStream(uri)?.use { it.write(text.toByteArray()) } != null
                        } catch (e: IOException) {
                            false
                        }
                    }
                    if (!saved) presenter.showMessage(presenter.stringResolver.getString(com.zenveria.app.R.string.export_markdown_failed), null)
                }
            }
            else -> {
                val picked = (result as ActivityResult).data?.getIntExtra("media", -1) ?: -1
                val media = activity.mediaHubRequest?.media?.getOrNull(picked) as MediaSet?
                if (media != null) presenter.launchTask(MediaDownloadClick(media))
                activity.mediaHubRequest = null
            }
        }
    }
}
