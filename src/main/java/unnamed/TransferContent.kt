package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenveria.app.R
import com.zenveria.app.transfer.TransferActivity

/**
 * The transfer page's body: the address card (or why there is none), the button that picks files
 * to send, the sent files (each with a remove button) and the received files (a click opens one).
 * [action] makes the click handler of a file: 0 removes a sent file, 1 opens a received one.
 */
object TransferContent {
    @JvmStatic
    @Composable
    fun show(activity: TransferActivity, padding: PaddingValues, action: (TransferFile, Int) -> () -> Any?) {
        val composer = currentComposer
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val url = activity.serverUrl.value as String?
            if (url != null) {
                activity.drawHeaderCard(url, composer, 0)
            } else {
                activity.drawLabel(stringResource(R.string.transfer_no_address), composer, 0)
            }
            Button(onClick = { activity.filePickerLauncher.launch(arrayOf("*/*")) }) {
                Text(stringResource(R.string.transfer_add_files))
            }
            Text(stringResource(R.string.transfer_sent), style = MaterialTheme.typography.titleSmall)
            for (file in activity.sentFiles.toList()) {
                val item = file as TransferFile
                val remove = action(item, 0)
                val button: @Composable () -> Unit = {
                    TextButton(onClick = { remove() }) { Text(stringResource(R.string.transfer_remove)) }
                }
                // Bit 2 of the mask leaves the row without a click handler.
                @Suppress("UNCHECKED_CAST")
                activity.drawFileItem(item, null, button as Function2<Any?, Any?, Any?>, composer, 0, 2)
            }
            Text(stringResource(R.string.transfer_received), style = MaterialTheme.typography.titleSmall)
            for (file in activity.receivedFiles.toList()) {
                val item = file as TransferFile
                val none: @Composable () -> Unit = {}
                @Suppress("UNCHECKED_CAST")
                activity.drawFileItem(item, action(item, 1), none as Function2<Any?, Any?, Any?>, composer, 0, 0)
            }
        }
    }

    /** The address card's content: how to use the address, then the address itself. */
    @JvmStatic
    @Composable
    fun header(activity: TransferActivity, url: String) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            activity.drawLabel(stringResource(R.string.transfer_open_hint), currentComposer, 0)
            Text(url, style = MaterialTheme.typography.titleMedium)
        }
    }
}
