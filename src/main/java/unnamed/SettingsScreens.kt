package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.zenveria.app.R
import com.zenveria.app.settings.activity.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One settings screen's rows and what its taps lead to (SettingsScreenContent makes it through
 * SettingsScreenFactory, keyed by the category): the fixed rows, followed by the rows [state]'s
 * entries reads; a row's write runs in [navigator]'s scope (the app's), so it finishes even when
 * the screen closes. [dialog] is the open choice, text, slider or confirm dialog; [message] a
 * Message a write answered with.
 */
class SettingsScreenViewModel(private val state: SettingsScreenState, private val navigator: SettingsNavigator) : ViewModel() {
    val title: String get() = state.title

    private val _rows = MutableStateFlow<List<SettingsEntry>>(state.items.filterIsInstance<SettingsEntry>())
    val rows: StateFlow<List<SettingsEntry>> = _rows

    val dialog = MutableStateFlow<SettingsDialog?>(null)
    val message = MutableStateFlow<String?>(null)

    /** Counts the writes: each row reads its summary and its switch again after one. */
    val writes = MutableStateFlow(0)

    init {
        reload()
    }

    /** Reads the entries again (after a write that changes the list, such as a deleted macro). */
    fun reload() {
        val entries = state.entries ?: return
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val loaded = (entries as suspend () -> Any?)() as List<*>
            _rows.value = state.items.filterIsInstance<SettingsEntry>() + loaded.filterIsInstance<SettingsEntry>()
        }
    }

    /** Runs a row's write in the app's scope, then shows what it answered and reads the entries again. */
    fun write(block: suspend () -> Any?) {
        navigator.scope.launch {
            answer(block())
        }
    }

    private suspend fun answer(result: Any?) {
        when (result) {
            is Message -> message.value = result.text
            is RowAction -> open(result)
        }
        writes.value++
        reload()
    }

    /** What tapping a row with [action] does here; categories and addresses are opened by the screen. */
    suspend fun open(action: RowAction) {
        when (action) {
            is RunAction -> write(action.block)
            is ConfirmAction -> dialog.value = when (val question = action.message()) {
                // The section's own dialog texts (title, question, yes and no), or the question alone.
                is DialogContent -> SettingsDialog.Confirm(question.message, action.confirm, question.title, question.confirmLabel, question.dismissLabel)
                else -> SettingsDialog.Confirm(question as String, action.confirm)
            }
            is ChoiceAction -> dialog.value = SettingsDialog.Choice(action.options() as PreferenceOptions, action.select)
            is TextInputAction -> dialog.value = SettingsDialog.TextInput(action.current() as Preference, action.setter)
            is SliderAction -> dialog.value = SettingsDialog.Slider((action.current() as Number).toFloat(), action.setter)
            else -> {}
        }
    }

    /** The choice at [index] was picked: its select lambda stores it (and may answer with a further action). */
    fun pick(select: Any, index: Int) {
        dialog.value = null
        @Suppress("UNCHECKED_CAST")
        write { (select as suspend (Any?) -> Any?)(index) }
    }

    fun enter(setter: suspend (Any?) -> Any?, value: Any?) {
        dialog.value = null
        write { setter(value) }
    }

    fun toggle(item: ToggleItem, checked: Boolean) {
        write { item.onToggle(checked) }
    }
}

/** The dialogs a settings row opens. */
sealed interface SettingsDialog {
    class Confirm(
        val text: String,
        val confirm: suspend () -> Any?,
        val title: String? = null,
        val confirmLabel: String? = null,
        val dismissLabel: String? = null,
    ) : SettingsDialog
    class Choice(val options: PreferenceOptions, val select: Any) : SettingsDialog
    class TextInput(val preference: Preference, val setter: suspend (Any?) -> Any?) : SettingsDialog
    class Slider(val value: Float, val setter: suspend (Any?) -> Any?) : SettingsDialog
}

/** Makes a category's SettingsScreenViewModel from the state SettingsScreenContent built (a Function0 giving it). */
class SettingsScreenFactory(private val stateSupplier: Function0<*>, private val navigator: SettingsNavigator) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        SettingsScreenViewModel(stateSupplier() as SettingsScreenState, navigator) as T
}

object SettingsScreenComposables {
    /**
     * A settings category: a top bar with its title over its rows; a row with a switch stores the
     * new state, other rows run their action: another category opens in SettingsActivity ("screen"
     * extra), an address in the browser, the rest in [model]. Back, from the key or the bar's arrow
     * (through [dispatcher]), runs [onBack].
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun SettingsScreen(dispatcher: OnBackPressedDispatcher, model: SettingsScreenViewModel, onBack: () -> Unit) {
        val context = LocalContext.current
        // Back (the key, or the arrow through the dispatcher) goes to the navigation SettingsScreenContent hands in.
        BackKey(dispatcher, onBack)
        val rows by model.rows.collectAsState()
        val dialog by model.dialog.collectAsState()
        val message by model.message.collectAsState()
        LaunchedEffect(message) {
            val text = message ?: return@LaunchedEffect
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            model.message.value = null
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(model.title) },
                    navigationIcon = {
                        IconButton(onClick = { dispatcher.onBackPressed() }) {
                            Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.settings_navigate_up))
                        }
                    },
                )
            },
        ) { padding ->
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                items(rows) { row -> SettingsRow(row, model) }
            }
        }
        when (val open = dialog) {
            null -> {}
            is SettingsDialog.Confirm -> AlertDialog(
                onDismissRequest = { model.dialog.value = null },
                title = open.title?.let { { Text(it) } },
                text = { Text(open.text) },
                confirmButton = {
                    TextButton(onClick = { model.dialog.value = null; model.write(open.confirm) }) { Text(open.confirmLabel ?: stringResource(android.R.string.ok)) }
                },
                dismissButton = { TextButton(onClick = { model.dialog.value = null }) { Text(open.dismissLabel ?: stringResource(android.R.string.cancel)) } },
            )
            is SettingsDialog.Choice -> AlertDialog(
                onDismissRequest = { model.dialog.value = null },
                title = { Text(open.options.title) },
                text = {
                    Column {
                        open.options.options.forEachIndexed { index, option ->
                            ListItem(
                                headlineContent = { Text(option.label) },
                                leadingContent = { RadioButton(selected = index == open.options.selected, onClick = null) },
                                modifier = Modifier.selectable(index == open.options.selected) { model.pick(open.select, index) },
                            )
                        }
                    }
                },
                confirmButton = { TextButton(onClick = { model.dialog.value = null }) { Text(stringResource(android.R.string.cancel)) } },
            )
            is SettingsDialog.TextInput -> {
                var text by remember(open) { mutableStateOf(open.preference.value) }
                AlertDialog(
                    onDismissRequest = { model.dialog.value = null },
                    title = { Text(open.preference.title) },
                    text = {
                        Column {
                            open.preference.message?.let { Text(it, Modifier.padding(bottom = 8.dp)) }
                            OutlinedTextField(
                                value = text,
                                onValueChange = { text = it },
                                modifier = Modifier.fillMaxWidth(),
                                placeholder = { Text(open.preference.hint) },
                                keyboardOptions = KeyboardOptions(keyboardType = keyboardType(open.preference.keyboardType)),
                                singleLine = true,
                            )
                        }
                    },
                    confirmButton = { TextButton(onClick = { model.enter(open.setter, text) }) { Text(stringResource(android.R.string.ok)) } },
                    dismissButton = { TextButton(onClick = { model.dialog.value = null }) { Text(stringResource(android.R.string.cancel)) } },
                )
            }
            is SettingsDialog.Slider -> {
                var value by remember(open) { mutableFloatStateOf(open.value) }
                AlertDialog(
                    onDismissRequest = { model.dialog.value = null },
                    text = { Slider(value = value, onValueChange = { value = it }, valueRange = TextSize.SMALLEST.level.toFloat()..TextSize.LARGEST.level.toFloat()) },
                    confirmButton = { TextButton(onClick = { model.enter(open.setter, Math.round(value)) }) { Text(stringResource(android.R.string.ok)) } },
                    dismissButton = { TextButton(onClick = { model.dialog.value = null }) { Text(stringResource(android.R.string.cancel)) } },
                )
            }
        }
    }

    /** One row: its title, its summary (read when shown) and, for a ToggleItem, its switch. */
    @Composable
    private fun SettingsRow(row: SettingsEntry, model: SettingsScreenViewModel) {
        val context = LocalContext.current
        val scope = androidx.compose.runtime.rememberCoroutineScope()
        val writes by model.writes.collectAsState()
        val summary by produceState<Any?>(null, row, writes) { value = row.summary?.invoke() }
        val enabled by produceState(true, row, writes) { value = row.enabled?.invoke() as Boolean? ?: true }
        // The file rows ask the system for the file, then hand its Uri to their block.
        val exportFile = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            val action = (row as? SettingsItem)?.action as? ExportWrapper
            if (uri != null && action != null) model.write { action.block(uri) }
        }
        val importFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            val action = (row as? SettingsItem)?.action as? ImportWrapper
            if (uri != null && action != null) model.write { action.block(uri) }
        }
        when (row) {
            is ToggleItem -> {
                var checked by remember(row) { mutableStateOf(false) }
                LaunchedEffect(row, writes) { checked = row.value() as Boolean }
                ListItem(
                    headlineContent = { Text(row.title) },
                    supportingContent = (summary as? String)?.let { { Text(it) } },
                    trailingContent = {
                        Switch(checked = checked, enabled = enabled, onCheckedChange = { checked = it; model.toggle(row, it) })
                    },
                    modifier = Modifier.clickable(enabled) { checked = !checked; model.toggle(row, checked) },
                )
            }
            is SettingsItem -> ListItem(
                headlineContent = { Text(row.title) },
                supportingContent = (summary as? String)?.let { { Text(it) } },
                modifier = Modifier.clickable(enabled && row.action !is NoAction) {
                    when (val action = row.action) {
                        is CategoryAction -> context.startActivity(
                            Intent(context, SettingsActivity::class.java).putExtra("screen", action.category.name)
                        )
                        is ExternalScreen -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                        is ExportWrapper -> exportFile.launch(context.getString(R.string.bookmarks_file_name))
                        is ImportWrapper -> importFile.launch(arrayOf("text/*", "application/json", "application/octet-stream"))
                        else -> scope.launch { model.open(action) }
                    }
                },
            )
        }
    }

    /** The Compose keyboard type of a Preference's field (its int: 2 ASCII, 5 URI, 7 password, else text). */
    private fun keyboardType(value: Int): KeyboardType = when (value) {
        2 -> KeyboardType.Ascii
        5 -> KeyboardType.Uri
        7 -> KeyboardType.Password
        else -> KeyboardType.Text
    }
}

object ScreenComposables {
    /**
     * The licences screen: the bundled libraries [presenter] loads, under their licence and group
     * headings; tapping a licence or a library opens its address through [openAddress]. Back, from
     * the key or the bar's arrow (through [dispatcher]), runs [onBack].
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun LicensesScreen(
        dispatcher: OnBackPressedDispatcher,
        presenter: LicensesScreenPresenter,
        openAddress: (Any?) -> Unit,
        onBack: () -> Unit,
    ) {
        BackKey(dispatcher, onBack)
        val state by presenter.rows.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.licenses)) },
                    navigationIcon = {
                        IconButton(onClick = { dispatcher.onBackPressed() }) {
                            Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.settings_navigate_up))
                        }
                    },
                )
            },
        ) { padding ->
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                items(state?.rows.orEmpty()) { row ->
                    when (row) {
                        is OwnerHeaderRow -> ListItem(
                            headlineContent = { Text(row.name, style = MaterialTheme.typography.titleMedium) },
                            supportingContent = { Text(row.description) },
                            modifier = Modifier.clickable { openAddress(row.description) },
                        )
                        is SectionHeaderRow -> Text(
                            row.section,
                            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        is RecordRow -> ListItem(
                            headlineContent = { Text(row.title) },
                            supportingContent = if (row.detail.isEmpty()) null else ({ Text(row.detail) }),
                            modifier = Modifier.clickable(row.detail.isNotEmpty()) { openAddress(row.detail) },
                        )
                    }
                }
            }
        }
    }
}

/** The back key, while the screen shows: a callback on [dispatcher] that runs [onBack]. */
@Composable
private fun BackKey(dispatcher: OnBackPressedDispatcher, onBack: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(dispatcher, lifecycleOwner) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        }
        dispatcher.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }
}
