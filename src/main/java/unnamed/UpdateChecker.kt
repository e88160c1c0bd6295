/*
 * Starts an update check on the main thread. Store builds open the store listing, trying the
 * market scheme first and falling back to the web page. Other builds fetch a release through
 * updater and either open UpdateActivity with it or toast that the app is current or the check
 * failed.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.zenveria.app.BrowserApp
import com.zenveria.app.R
import com.zenveria.app.update.UpdateActivity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateChecker(
    @JvmField val resources: ResourceProvider,
    private val config: TransitionFlags,
    @JvmField val app: BrowserApp,
    private val updater: UpdateChecker2,
) {
    private var checking = false

    suspend fun checkForUpdate(): Unit = withContext(Dispatchers.Main) {
        val packageName = config.packageName
        val context = app
        if (config.fromStore) {
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            try {
                context.startActivity(marketIntent)
                // Returning here skips the web intent once the store app has opened.
                return@withContext
            } catch (_: ActivityNotFoundException) {
                // fall through to web store
            }

            // Failures of the web fallback are swallowed, so a device with neither handler shows
            // nothing.
            try {
                context.startActivity(webIntent)
            } catch (_: Throwable) {
            }
            return@withContext
        }

        // The checking flag is read and set only inside the Main context, so a call made while a
        // check is running returns at once.
        if (!updater.shouldCheck() || checking) return@withContext
        checking = true
        Toast.makeText(context, R.string.update_checking, Toast.LENGTH_SHORT).show()
        try {
            val release = updater.fetchUpdate()
            if (release == null) {
                Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show()
            } else {
                val intent = UpdateActivity.createIntent(context, release, null)
                // NEW_TASK is required because the activity is started from app rather than from
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (_: IOException) {
            Toast.makeText(context, R.string.update_check_failed, Toast.LENGTH_SHORT).show()
        } finally {
            // The flag is cleared even when fetchUpdate throws something other than IOException,
            // which then propagates.
            checking = false
        }
    }
}
