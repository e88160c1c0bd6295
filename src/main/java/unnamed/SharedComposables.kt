@file:JvmName("SharedComposables")

package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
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
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zenveria.app.R
import com.zenveria.app.scan.QrScanActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The browser window (ComposeSwitchLambda 1, set by BrowserActivity): a material3 Scaffold whose
 * content is the first commit's page area, ScreenContent 1 (the window state's effect, the top bar,
 * the load progress, the tab pager's container tabsLayout, what shows below the page, and the
 * reader's sheet over it), with the presenter's messages in the Scaffold's snackbar host and its
 * prompts (presenterDialog). While a page's custom view is shown, the overlay container that holds
 * it lies over all. The parts read the suggestions and the AI chat from the window's activity
 * (BrowserActivity.sessionState, contentController), the same ones this is handed.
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
    val view = presenter.stateFlow.collectAsState().value
    MaterialTheme {
        // Both containers stay in the composition (a view put into one AndroidView cannot go
        // into another); fullscreen hides the bars and lays the overlay over the page.
        Box(Modifier.fillMaxSize()) {
            Scaffold(Modifier.fillMaxSize(), snackbarHost = { messages(view.ephemeral, presenter, Modifier) }) { padding ->
                ScreenContent(state, presenter.stateFlow, presenter, tabsLayout, 1).invoke(padding, currentComposer, 0)
            }
            AndroidView(factory = { overlayLayout }, modifier = if (state.fullscreen.value) Modifier.fillMaxSize() else Modifier.size(0.dp))
            // The presenter's prompts (close tab, file access, tab group editor).
            presenterDialog(view.dialog, presenter)
        }
    }
}

/**
 * ScreenContent 1's effect before its layout: each new presenter state (controller, the
 * presenter's stateFlow) is copied into the window state, which the window's parts follow.
 */
@Composable
fun windowStateEffect(state: ChapterListState, controller: StateFlow<BrowserViewState>) {
    // Read here, so that each new state recomposes this scope and the side effect copies it in.
    val view = controller.collectAsState().value
    SideEffect { state.update(view, state.activity.presenter) }
}

/**
 * ScreenContent 1's top bar: the address bar with the overflow menu and, while find in page is on,
 * the find bar; none while a page's custom view fills the window.
 */
@Composable
fun topBar(state: ChapterListState, presenter: AutomationViewModel) {
    val view = presenter.stateFlow.collectAsState().value
    if (!state.fullscreen.value) {
        addressBar(view, state, presenter, state.activity.sessionState)
        if (view.findInPage != null) {
            findBar(presenter)
        }
    }
}

/** ScreenContent 1's load progress, in its 2 dp strip while the page loads (under 100). */
@Composable
fun loadProgress(state: ChapterListState) {
    LinearProgressIndicator(progress = { state.progress.intValue / 100f }, modifier = Modifier.fillMaxWidth())
}

/**
 * The page's padding for the soft keyboard (ScreenContent 1): what the keyboard covers beyond the
 * Scaffold's bottom padding, at least [min] dp, so that the page's fields stay above it.
 */
@Composable
fun keyboardPadding(min: Float, padding: PaddingValues): Modifier {
    val keyboard = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    return Modifier.padding(bottom = (keyboard - padding.calculateBottomPadding()).coerceAtLeast(min.dp))
}

/**
 * What ScreenContent 1 shows below the page: the tab list while open (the menu's Tabs entry: the
 * first commit's tab chips), the bookmark panel while open (the menu's Bookmarks entry: the first
 * commit's rows of the presenter's bookmarks) and the AI assistant's panel while open; none while a
 * page's custom view fills the window.
 */
@Composable
fun belowPage(state: ChapterListState, presenter: AutomationViewModel) {
    val view = presenter.stateFlow.collectAsState().value
    if (!state.fullscreen.value) {
        if (view.openTabs) LazyRow(Modifier.fillMaxWidth()) { ChapterListContent(state, presenter, 1).apply(this) }
        if (view.openBookmarks) LazyColumn(Modifier.fillMaxWidth()) { ChapterListContent(state, presenter, 0).apply(this) }
        if (view.isAiPanelOpen) aiPanel(state.activity.contentController, presenter, Modifier)
    }
}

/**
 * The presenter's messages (BrowserViewState.ephemeral) at the bottom of the window, one at a time,
 * a newer one in place of the shown one: its action (Reopen, Open, ...) runs the presenter's pending
 * action (clearPendingRequest); a message closed otherwise drops it (cancelPendingRequest).
 */
@Composable
private fun messages(message: EphemeralState?, presenter: AutomationViewModel, modifier: Modifier) {
    val host = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(message) {
        if (message != null) {
            val result = host.showSnackbar(message.message, message.action?.label)
            // Not in this effect, which the cleared message ends.
            scope.launch { if (result == SnackbarResult.ActionPerformed) presenter.clearPendingRequest() else presenter.cancelPendingRequest() }
        }
    }
    SnackbarHost(host, modifier)
}

/**
 * The address bar: the first commit's address field (ConsentContent 0, with ScreenContent 4 as its
 * decoration: the hint, the text, the scan icon) and the window's menu; not edited, the field shows the
 * page's address. While it is edited, its text is the presenter's query, and the suggestions for it
 * (ScreenContent 3 over the window's SuggestionsModel, the suggestions browserScreen is handed) show
 * under it, in the window's column.
 */
@Composable
private fun addressBar(view: BrowserViewState, state: ChapterListState, presenter: AutomationViewModel, suggestions: SuggestionsModel?) {
    val scope = rememberCoroutineScope()
    val scopeProvider = remember(scope) { ScopeProvider { scope.coroutineContext } }
    val focusManager = LocalFocusManager.current
    var editing by remember { mutableStateOf(false) }
    val menuOpen = remember { mutableStateOf(false) }
    // The scanner's text goes to the presenter as typed input.
    val scanner = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringExtra(Intent.EXTRA_TEXT)
        if (result.resultCode == Activity.RESULT_OK && text != null) {
            scope.launch { presenter.handleInput(text) }
        }
    }
    val searchState = remember(focusManager, scanner) { hj5(focusManager) { scanner.launch(Intent(state.activity, QrScanActivity::class.java)) } }
    val shown = view.displayUrl ?: ""
    LaunchedEffect(editing, shown) {
        if (!editing) {
            state.textState.value = shown
            state.selectionState.value = Pair(shown.length, shown.length)
        }
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The page's lock (ActionItemContent 28: a valid certificate; 27: none, or one not trusted); a tap shows
        // the certificate (loadResults).
        val lock = when (view.sslState) { SecurePage -> 28; InsecurePage, CertificateErrorPage -> 27; else -> null }
        if (lock != null) IconButton(onClick = { scope.launch { presenter.loadResults() } }) { ActionItemContent(lock.toByte()).invoke(currentComposer, 0) }
        Box(Modifier.weight(1f).onFocusChanged { focus ->
            // Editing starts from the address shown (the presenter's query).
            if (focus.hasFocus && !editing) scope.launch { presenter.setQuerySelection(shown, shown.length, shown.length) }
            editing = focus.hasFocus
        }) {
            ConsentContent(suggestions, state, scopeProvider, searchState, presenter, 0).invoke(currentComposer, 0)
        }
        Box {
            IconButton(onClick = { menuOpen.value = true }) { ActionItemContent(1).invoke(currentComposer, 0) }
            DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                // The first commit's menu (BlockedPageContent 4): its quick toggles and entries, each a
                // MenuAction of the presenter; then the window's entries it lacks (two page tools, the tab list,
                // home, the Wi-Fi transfer, the home page's wallpaper).
                // Its first row (ScreenContent's default kind): forward, bookmark this page (or remove the
                // bookmark), reload.
                CompositionLocalProvider(i5.bookmarked provides view.isBookmarked) {
                    Row {
                        val forward = { presenter.coroutineScope.launch { presenter.pauseCurrentTab() } }
                        val bookmark = { MenuNavigation.open(presenter, {}, MenuDestination.ADD_BOOKMARK) }
                        val reload = { presenter.coroutineScope.launch { presenter.restartCurrentTab() } }
                        ScreenContent(forward, bookmark, reload, menuOpen, 9).invoke(this, currentComposer, 0)
                    }
                }
                BlockedPageContent(presenter, state, menuOpen).invoke(this, currentComposer, 0)
                DropdownMenuItem(text = MenuLabels.print, onClick = MenuAction(presenter, menuOpen, 21))
                DropdownMenuItem(text = MenuLabels.exportMarkdown, onClick = MenuAction(presenter, menuOpen, 22))
                DropdownMenuItem(text = MenuLabels.tabs, onClick = MenuAction(presenter, menuOpen, 23))
                DropdownMenuItem(text = MenuLabels.home, onClick = MenuAction(presenter, menuOpen, 24))
                DropdownMenuItem(text = MenuLabels.transfer, onClick = MenuAction(presenter, menuOpen, 25))
                DropdownMenuItem(text = MenuLabels.wallpaper, onClick = MenuAction(presenter, menuOpen, 26))
            }
        }
    }
    if (editing && suggestions != null) {
        Column(Modifier.fillMaxWidth()) { ScreenContent(suggestions, presenter, scopeProvider, searchState, 3).invoke(this, currentComposer, 0) }
    }
}

/**
 * The find bar while find in page is on (the menu or Ctrl+F): the text is searched in the page as
 * it is typed, the arrows step through the matches, and the cross clears them and closes the bar.
 */
@Composable
private fun findBar(presenter: AutomationViewModel) {
    val scope = rememberCoroutineScope()
    var query by remember { mutableStateOf("") }
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        TextField(
            value = query,
            onValueChange = { text ->
                query = text
                scope.launch { presenter.currentTab?.findAll(text) }
            },
            modifier = Modifier.weight(1f),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.action_find)) },
        )
        TextButton(onClick = { scope.launch { presenter.currentTab?.findPrevious() } }) { Text("\u2191") }
        TextButton(onClick = { scope.launch { presenter.currentTab?.findNext() } }) { Text("\u2193") }
        TextButton(onClick = {
            scope.launch {
                presenter.currentTab?.clearSearchMatches()
                presenter.stateFlow.emit(presenter.stateFlow.value.copy(findInPage = null))
            }
        }) { Text("\u2715") }
    }
}
