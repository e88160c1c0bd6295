/*
 * The user-script manager is drawn by three material3 Scaffold screens: the script list, the
 * install sheet and the source editor. Each screen has a back button in its top bar. The screens
 * keep only their own UI state in remember: whether the menu is open, whether the URL dialog
 * shows, the typed URL, and the edited text. Every action leaves through the callbacks, and rows
 * hand back the script object they were given.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zenveria.app.R
import kotlinx.coroutines.flow.StateFlow

/*
 * The user-script manager's screens (UserScriptsScreen picks one by UserScriptsActivity.state):
 * the installed scripts, the install sheet (a script being fetched, its failure or the script to
 * confirm), and the source editor.
 * appThemeState is the activity's app-wide bar flag, which the window already follows.
 */

/**
 * The installed scripts ([scripts], null while they load), each with its switch, edit, update and
 * delete; the menu makes a new script, installs one from a URL, finds scripts online, imports a
 * file or updates them all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserScriptsContent(
    scripts: List<*>?,
    appThemeState: StateFlow<*>?,
    onFinish: () -> Unit,
    onEnabledChange: (Any?, Any?) -> Unit,
    onEdit: (Any?) -> Unit,
    onUpdate: (Any?) -> Unit,
    onDelete: (Any?) -> Unit,
    onNewScript: () -> Unit,
    onInstallUrl: (Any?) -> Unit,
    onFindScripts: () -> Unit,
    onUpdateAll: () -> Unit,
    onImportFile: () -> Unit,
) {
    // Every menu entry sets this to false before acting, so the dropdown is gone before a dialog
    // or new screen appears.
    var menuOpen by remember { mutableStateOf(false) }
    // The URL menu entry sets this flag, and only while it is true is the dialog below composed.
    // Dismissing, cancelling or confirming clears it.
    var askUrl by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.userscripts_title)) },
                navigationIcon = { TextButton(onClick = onFinish) { Text(stringResource(R.string.userscripts_back)) } },
                actions = {
                    TextButton(onClick = { menuOpen = true }) { Text(stringResource(R.string.userscripts_menu)) }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        MenuEntry(R.string.userscripts_new) { menuOpen = false; onNewScript() }
                        // Unlike the other entries, this one calls no callback. onInstallUrl runs
                        // only when the dialog is confirmed.
                        MenuEntry(R.string.userscripts_install_url) { menuOpen = false; askUrl = true }
                        MenuEntry(R.string.userscripts_find) { menuOpen = false; onFindScripts() }
                        MenuEntry(R.string.userscripts_import) { menuOpen = false; onImportFile() }
                        MenuEntry(R.string.userscripts_update_all) { menuOpen = false; onUpdateAll() }
                    }
                },
            )
        },
    ) { padding ->
        val list = scripts.orEmpty()
        // The empty message needs a loaded list: null scripts (still loading) show neither message
        // nor rows. Example: null shows nothing, while an empty list shows the message.
        if (scripts != null && list.isEmpty()) {
            Text(stringResource(R.string.userscripts_empty), Modifier.padding(padding).padding(16.dp))
        }
        // The LazyColumn is composed in both cases. With no rows it draws nothing over the
        // message.
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Each item is cast to UpdateRequest, so an item of another type throws while
            // composing.
            items(list) { item ->
                ScriptRow(item as UpdateRequest, onEnabledChange, onEdit, onUpdate, onDelete)
                HorizontalDivider()
            }
        }
    }
    if (askUrl) {
        // Because url is remembered inside the if, it leaves composition when the dialog closes,
        // and reopening the dialog starts with an empty field.
        var url by remember { mutableStateOf("") }
        // Confirm stays disabled while the text is blank, for example "   ". Otherwise the text is
        // trimmed before onInstallUrl gets it, so " abc " becomes "abc".
        AlertDialog(
            onDismissRequest = { askUrl = false },
            title = { Text(stringResource(R.string.userscripts_install_url)) },
            text = { OutlinedTextField(value = url, onValueChange = { url = it }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = { askUrl = false; onInstallUrl(url.trim()) }, enabled = url.isNotBlank()) {
                    Text(stringResource(R.string.userscripts_install))
                }
            },
            dismissButton = { TextButton(onClick = { askUrl = false }) { Text(stringResource(R.string.userscripts_cancel)) } },
        )
    }
}

/**
 * The label is a string resource id, resolved each time the entry composes.
 */
@Composable
private fun MenuEntry(label: Int, onClick: () -> Unit) {
    DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = onClick)
}

@Composable
private fun ScriptRow(
    script: UpdateRequest,
    onEnabledChange: (Any?, Any?) -> Unit,
    onEdit: (Any?) -> Unit,
    onUpdate: (Any?) -> Unit,
    onDelete: (Any?) -> Unit,
) {
    // One row per script: name and version with the switch, an optional description, then the
    // action buttons.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the text column take all leftover width, which keeps the switch at
            // the row's end however long the name is.
            Column(Modifier.weight(1f)) {
                Text(ScriptLabels.displayName(script.metadata), style = MaterialTheme.typography.titleMedium)
                Text(script.metadata.version, style = MaterialTheme.typography.bodySmall)
            }
            // The switch only reports the new value through onEnabledChange. It shows
            // script.state.enabled, so it moves only once the list is updated with the changed
            // script.
            Switch(checked = script.state.enabled, onCheckedChange = { onEnabledChange(script, it) })
        }
        // A missing description yields an empty string, and then no Text line is drawn.
        val description = script.metadata.descriptions[""].orEmpty()
        if (description.isNotEmpty()) {
            Text(description, style = MaterialTheme.typography.bodyMedium)
        }
        // The three buttons sit at the end of the row, and each passes the same script object to
        // its callback.
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = { onEdit(script) }) { Text(stringResource(R.string.userscripts_edit)) }
            TextButton(onClick = { onUpdate(script) }) { Text(stringResource(R.string.userscripts_update)) }
            TextButton(onClick = { onDelete(script) }) { Text(stringResource(R.string.userscripts_delete)) }
        }
    }
}

/**
 * The install sheet: the script at an address while it is fetched, why fetching failed, or the
 * fetched script to confirm (UserScriptItem draws each); back and cancel run [onBack], install
 * hands the script to [onConfirm].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmInstallContent(script: PreparedUserScript, appThemeState: StateFlow<*>?, onBack: () -> Unit, onConfirm: (Any?) -> Unit) {
    // Only a ScriptBundleHolder has a bundle. Any other sheet state, such as a script still
    // fetching or a failed fetch, gives null here, so the name is empty and isUpdate is false.
    val prepared = script as? ScriptBundleHolder
    val name = prepared?.let { ScriptLabels.displayName(it.bundle.metadata) }.orEmpty()
    // The remember keys rebuild the content object only when the script, its name or a callback
    // changes, so an ordinary recomposition reuses the same UserScriptItem.
    val content = remember(script, name, onConfirm, onBack) { UserScriptItem(script, name, prepared?.isUpdate == true, onConfirm, onBack) }
    // The remembered UserScriptItem is cast to the scaffold's content type. The cast succeeds only
    // if UserScriptItem is such a composable function.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.userscripts_title)) },
                navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.userscripts_back)) } },
            )
        },
        content = content as @Composable (PaddingValues) -> Unit,
    )
}

/** The source editor: a new script ([isNew]) or an installed one; saving installs the text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorContent(isNew: Boolean, content: String, appThemeState: StateFlow<*>?, onBack: () -> Unit, onSave: (Any?) -> Unit) {
    // The key resets the edited text whenever a different content string arrives. Otherwise typing
    // survives recomposition, and onSave gets the text as typed, untrimmed.
    var text by remember(content) { mutableStateOf(content) }
    // The field fills the scaffold inside its padding plus another 8dp, in a monospace small body
    // style.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (isNew) R.string.userscripts_new else R.string.userscripts_edit)) },
                navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.userscripts_back)) } },
                actions = { TextButton(onClick = { onSave(text) }) { Text(stringResource(R.string.userscripts_save)) } },
            )
        },
    ) { padding ->
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            modifier = Modifier.fillMaxSize().padding(padding).padding(8.dp),
        )
    }
}
