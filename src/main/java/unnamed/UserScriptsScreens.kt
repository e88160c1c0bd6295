/*
 * Lays out the install sheet for one prepared script as a single scrollable column, ending in a
 * right-aligned button row. Everything shown comes from bundle.metadata except the name, which the
 * caller passes in already chosen. Apart from the scroll position, the composable keeps no state,
 * so each recomposition redraws from the bundle and the two callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenveria.app.R

/**
 * The install sheet's prepared script (UserScriptItem): its name, version and description, where it
 * runs and what it may use; [label] (install or update) runs [onInstall], cancel runs [onClose].
 */
@Composable
fun showScreen(bundle: ScriptBundle, scriptName: String, label: String, onInstall: () -> Unit, onClose: () -> Unit) {
    val header = bundle.metadata
    // verticalScroll keeps long pattern and grant lists reachable, so they do not push the buttons
    // off screen.
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text(scriptName, style = MaterialTheme.typography.titleLarge)
        Text(header.version, style = MaterialTheme.typography.bodySmall)
        // Only the plain description (key "") is shown, never a locale's; a script without one
        // gets an empty Text.
        Text(header.descriptions[""].orEmpty(), style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(R.string.userscripts_runs_on), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
        (header.matches + header.includes).forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        Text(stringResource(R.string.userscripts_grants), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
        header.grants.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        // With Arrangement.End both buttons sit at the right edge, cancel first and the main
        // action last.
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.userscripts_cancel)) }
            Button(onClick = onInstall) { Text(label) }
        }
    }
}
