/*
 * The scan page fills a Box with either the camera view or a refusal message. A pick-image button
 * sits at the bottom centre, drawn over either one.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenveria.app.R
import com.zenveria.app.scan.QrScanActivity

/**
 * The scan page (ScanContent 1): the camera's view (drawScanContent) while the camera is allowed,
 * else a message; and a button that picks an image to scan (imagePickerLauncher).
 */
@Composable
fun scanPage(activity: QrScanActivity) {
    Box(Modifier.fillMaxSize()) {
        // Only true shows the camera. Anything else, including null if the state holds it, shows
        // the message.
        if (activity.hasCameraPermission.value == true) {
            // Passing currentComposer with changed 0 draws the camera content inside this same
            // composition.
            activity.drawScanContent(0, currentComposer)
        } else {
            Text(stringResource(R.string.scan_camera_refused), Modifier.align(Alignment.Center).padding(24.dp))
        }
        @Suppress("UNCHECKED_CAST")
        val picker = activity.imagePickerLauncher as ActivityResultLauncher<PickVisualMediaRequest>
        // The photo picker is limited to images. ResultHandler kind 1 decodes a picked Uri and
        // does nothing on null, which is what a cancelled pick gives.
        Button({ picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }, Modifier.align(Alignment.BottomCenter).padding(32.dp)) {
            Text(stringResource(R.string.scan_pick_image))
        }
    }
}
