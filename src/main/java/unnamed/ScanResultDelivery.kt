package unnamed

import android.app.Activity
import android.content.Intent
import com.zenveria.app.scan.QrScanActivity

/**
 * Hands the first code the scanner decoded (from the camera or a picked image) back to the page that
 * opened it, as the activity's result text, and closes the scanner. Runs on the UI thread.
 */
class ScanResultDelivery(private val activity: QrScanActivity, private val text: String) : Runnable {
    override fun run() {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, text))
        activity.finish()
    }
}
