@file:JvmName("SharedComposables")

package unnamed

import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zenveria.app.R
import kotlinx.coroutines.launch

/** The overflow menu's entries, in the order shown, with their labels. */
private val menuEntries = listOf(
    OverflowMenuItem.NEW_TAB to R.string.action_new_tab,
    OverflowMenuItem.NEW_INCOGNITO_TAB to R.string.action_incognito,
    OverflowMenuItem.TAB_OVERVIEW to R.string.action_tabs,
    OverflowMenuItem.HOME to R.string.action_homepage,
    OverflowMenuItem.BOOKMARKS to R.string.action_bookmarks,
    OverflowMenuItem.ADD_BOOKMARK to R.string.action_add_bookmark,
    OverflowMenuItem.HISTORY to R.string.action_history,
    OverflowMenuItem.DOWNLOADS to R.string.action_downloads,
    OverflowMenuItem.FIND_IN_PAGE to R.string.action_find,
    OverflowMenuItem.SHARE to R.string.action_share,
    OverflowMenuItem.COPY_LINK to R.string.action_copy,
    OverflowMenuItem.ADD_TO_HOME_SCREEN to R.string.action_add_to_homescreen,
    OverflowMenuItem.SETTINGS to R.string.settings,
)

/**
 * The browser window (ComposeSwitchLambda 1, set by BrowserActivity): the address bar with the
 * overflow menu, the page's load progress, the tab strip, and the tab pager's container with the
 * web content; while a page's custom view is shown, the overlay container that holds it, over all.
 * Everything shown comes from the presenter's state; every action goes to the presenter.
 * The tab preferences, the tab pager (it fills tabsLayout itself), the suggestions and the AI chat
 * are handed in as the window has them; this plain form shows none of their own views.
 */
@Composable
fun browserScreen(
    tabStore: Any?,
    tabPager: Any?,
    state: ChapterListState,
    presenter: AutomationViewModel,
    tabsLayout: FrameLayout,
    overlayLayout: FrameLayout,
    suggestions: Any?,
    aiChat: Any?,
) {
    val view by presenter.stateFlow.collectAsState()
    SideEffect { state.update(view, presenter) }
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            // Both containers stay in the composition (a view put into one AndroidView cannot go
            // into another); fullscreen hides the bars and lays the overlay over the page.
            val fullscreen = state.fullscreen.value
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize()) {
                    if (!fullscreen) {
                        addressBar(view, state, presenter)
                        if (view.progress in 1..99) {
                            LinearProgressIndicator(progress = { view.progress / 100f }, modifier = Modifier.fillMaxWidth())
                        }
                        tabStrip(view, presenter)
                    }
                    AndroidView(factory = { tabsLayout }, modifier = Modifier.fillMaxWidth().weight(1f))
                }
                AndroidView(factory = { overlayLayout }, modifier = if (fullscreen) Modifier.fillMaxSize() else Modifier.size(0.dp))
            }
        }
    }
}

/** The address bar: shows the page's address; edited, its text is the presenter's query. */
@Composable
private fun addressBar(view: BrowserViewState, state: ChapterListState, presenter: AutomationViewModel) {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    var editing by remember { mutableStateOf(false) }
    var menuOpen by remember { mutableStateOf(false) }
    val text = if (editing) state.textState.value else view.displayUrl ?: ""
    val (start, end) = state.selectionState.value
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        TextField(
            value = TextFieldValue(text, TextRange(start.coerceIn(0, text.length), end.coerceIn(0, text.length))),
            onValueChange = { value ->
                state.textState.value = value.text
                state.selectionState.value = Pair(value.selection.start, value.selection.end)
                scope.launch { presenter.setQuerySelection(value.text, value.selection.start, value.selection.end) }
            },
            modifier = Modifier.weight(1f).onFocusChanged { focus ->
                if (focus.isFocused && !editing) {
                    // Editing starts from the address shown.
                    val shown = view.displayUrl ?: ""
                    state.textState.value = shown
                    state.selectionState.value = Pair(0, shown.length)
                }
                editing = focus.isFocused
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = {
                val query = state.textState.value
                scope.launch { presenter.submitQuery(query) }
                focusManager.clearFocus()
            }),
        )
        Box {
            TextButton(onClick = { menuOpen = true }) { Text(stringResource(R.string.action_more)) }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                for ((item, label) in menuEntries) {
                    DropdownMenuItem(
                        text = { Text(stringResource(label)) },
                        onClick = {
                            menuOpen = false
                            scope.launch { presenter.onOverflowMenuAction(item) }
                        },
                    )
                }
            }
        }
    }
}

/** The tabs in order: a click selects one, the cross closes it (through the presenter's prompt). */
@Composable
private fun tabStrip(view: BrowserViewState, presenter: AutomationViewModel) {
    val scope = rememberCoroutineScope()
    LazyRow(Modifier.fillMaxWidth()) {
        itemsIndexed(view.tabs) { index, tab ->
            Row(
                Modifier.widthIn(max = 200.dp).clickable { scope.launch { presenter.switchToStep(index) } }.padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    tab.title,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = if (tab.selected) MaterialTheme.typography.labelLarge else MaterialTheme.typography.labelMedium,
                )
                TextButton(onClick = { scope.launch { presenter.handleTabCommand(tab.id, TabCloseAction.CLOSE_CURRENT) } }) {
                    Text("\u00d7")
                }
            }
        }
    }
}
