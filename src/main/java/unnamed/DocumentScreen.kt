/*
 * Draws the document viewer from the activity's state. DocumentScreen reads contentState and
 * pendingEntry. It shows a header and then branches on the state to one of four content views, a
 * failure message or a spinner. PdfPageList renders pages lazily at the measured width. HtmlParts
 * joins converted parts into one WebView page and sends link taps to the activity. FileView shows
 * a bitmap or text, and ArchiveEntries lists entries with an extraction bar. PasswordDialog sits
 * over the screen while a prompt is pending, and clearing pendingEntry is how it closes.
 */
package unnamed

import android.graphics.Bitmap
import android.text.format.Formatter
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.zenveria.app.R
import com.zenveria.app.viewer.DocumentViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The document viewer: the document's name and, once loaded, "Save to Downloads"; then what
 * contentState holds (loading, the failure reason, or the loaded content), and the archive password
 * prompt while pendingEntry holds one.
 */
@Composable
fun DocumentScreen(activity: DocumentViewerActivity) {
    val state = activity.contentState.value
    // The cast is to a nullable PasswordPrompt, so any other non-null value in pendingEntry throws
    // a ClassCastException here.
    val prompt = activity.pendingEntry.value as PasswordPrompt?
    Column(Modifier.fillMaxSize()) {
        Text(activity.displayName, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium, maxLines = 1)
        // Copied into a local so the null check below lets the save lambda take it as non-null.
        val file = activity.documentFile
        // The save button appears only after a successful load with a known file; while loading,
        // on failure, or without a file the header holds just the name.
        if (state is LoadedState && file != null) {
            // DocumentSaveLambda mode 0: a copy in Downloads, then the "saved" or "failed" toast.
            TextButton({ activity.lifecycleScope.launch(block = DocumentSaveLambda(activity, file, activity.displayName, null) as suspend CoroutineScope.() -> Unit) }) {
                Text(stringResource(R.string.viewer_save))
            }
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // LoadedState dispatches on its source's type and FailureState maps its error to a
            // message; any other value, null included, counts as still opening.
            when (state) {
                is LoadedState -> when (val source = state.source) {
                    is PdfContent -> PdfPageList(source.handle)
                    is TypedContent -> HtmlParts(activity, source.result)
                    is FileContent -> FileView(source.content)
                    is ArchiveSource -> ArchiveEntries(activity, source.archive)
                }
                is FailureState -> Text(stringResource(failureMessage(state.error)), Modifier.padding(24.dp))
                else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.viewer_opening), Modifier.padding(top = 12.dp))
                }
            }
        }
    }
    if (prompt != null) {
        // Closing the dialog clears pendingEntry, which removes it on the next composition.
        PasswordDialog(prompt) { activity.pendingEntry.value = null }
    }
}

/**
 * The three password codes share one message. The when has no else, so a new ArchiveErrorCode
 * value will not compile until it is mapped here.
 */
private fun failureMessage(error: ArchiveErrorCode): Int = when (error) {
    ArchiveErrorCode.UNSUPPORTED -> R.string.viewer_error_unsupported
    ArchiveErrorCode.PASSWORD, ArchiveErrorCode.ARCHIVE_PASSWORD, ArchiveErrorCode.ARCHIVE_WRONG_PASSWORD -> R.string.viewer_error_password
    ArchiveErrorCode.TOO_LARGE -> R.string.viewer_error_too_large
    ArchiveErrorCode.UNREADABLE -> R.string.viewer_error_unreadable
}

/** The PDF's pages, each drawn as wide as the screen. */
@Composable
private fun PdfPageList(pdf: PdfPageRenderer) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The column's width in pixels, which is the width every page is rendered at; a 360dp
        // column at density 3 gives 1080-pixel pages.
        val width = with(LocalDensity.current) { maxWidth.roundToPx() }
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only rows on screen are composed, so pages render as they scroll into view rather
            // than all at once.
            items(pdf.pageCount) { index ->
                var page by remember(index, width) { mutableStateOf<Bitmap?>(null) }
                // Keyed on index and width like the remembered bitmap, so a width change drops the
                // old page and renders anew. The row stays empty until rendering ends, and a row
                // leaving the screen cancels its render.
                LaunchedEffect(index, width) { page = PdfPages.render(pdf, index, width) }
                page?.let {
                    Image(it.asImageBitmap(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                }
            }
        }
    }
}

/**
 * A converted document: its HTML parts (sheets, slides) one after another in a WebView. A link in it
 * opens in this app (the activity's openLink, ActionHandler kind 6), not in the document's view.
 */
@Composable
private fun HtmlParts(activity: DocumentViewerActivity, result: ConvertResult) {
    // Every part is cast to HtmlPart, so a part of another type throws here; two sheets give
    // "first<hr>second" as one page.
    val html = result.parts.joinToString("<hr>") { (it as HtmlPart).html }
    // Remembered per activity so the handler, and with it the WebViewClient below, survives
    // recomposition.
    val openLink = remember(activity) {
        ActionHandler(1, activity, DocumentViewerActivity::class.java, "openLink", "openLink(Ljava/lang/String;)V", 0, 6)
    }
    val links = remember(openLink) {
        object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                openLink.invoke(request.url.toString())
                // Returning true stops the WebView from navigating, so the document stays shown
                // and the URL goes only to openLink.
                return true
            }
        }
    }
    // The factory makes the WebView once; the update block reloads the whole joined page when it
    // runs again with new content.
    AndroidView({ WebView(it).apply { webViewClient = links } }, Modifier.fillMaxSize()) {
        it.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}

/**
 * Content that is not a Bitmap is shown as its toString text in a scrollable column; null content
 * shows the text "null".
 */
@Composable
private fun FileView(content: Any?) {
    if (content is Bitmap) {
        // Fit keeps the aspect ratio inside the box: a 2000x1000 bitmap in a 1000-pixel-wide box
        // is drawn 1000x500.
        Image(content.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
    } else {
        Text(content.toString(), Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp))
    }
}

/** The archive's entries; a file opens on a tap, and "Extract all" copies them to Downloads. */
@Composable
private fun ArchiveEntries(activity: DocumentViewerActivity, archive: ViewerRequest) {
    // Only whether extractState is null matters here: the bar is indeterminate, and its Int is
    // never shown.
    val progress = activity.extractState.value as Int?
    Column(Modifier.fillMaxSize()) {
        // Disabled while extraction runs, so a second extraction of all entries cannot start from
        // this button.
        TextButton({ activity.extractEntry(archive, null) }, enabled = progress == null) {
            Text(stringResource(R.string.archive_extract_all))
        }
        if (progress != null) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // An unchecked cast: an entry of another type throws only when its row is drawn.
            items(archive.entries as List<ViewerFile>) { entry ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable(enabled = !entry.isDirectory) { activity.openArchiveEntry(entry) }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Text(entry.path, maxLines = 2)
                    // Directories and entries with a negative size get no size line; a size of 0
                    // still shows.
                    if (!entry.isDirectory && entry.size >= 0) {
                        Text(Formatter.formatFileSize(activity, entry.size), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/**
 * Asks for the archive's password: the first commit's prompt (ComposeSwitchLambda 2) draws the
 * wrong-password line and the focused field, whose Done submits as OK does.
 */
@Composable
private fun PasswordDialog(prompt: PasswordPrompt, dismiss: () -> Unit) {
    // Kept per prompt, so a new prompt starts with an empty field.
    val password = remember(prompt) { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    // Dismiss runs before the password is handed on: if submit sets a new prompt at once, clearing
    // pendingEntry does not wipe it.
    val submit = {
        dismiss()
        prompt.submit(password.value)
    }
    // Remembered per prompt; it shares this dialog's focus requester and password state, so typing
    // there enables OK below.
    val field = remember(prompt) { ComposeSwitchLambda(prompt, focus, password, submit, 2.toByte()) }
    // Runs once after the first composition, so the field is focused without a tap.
    LaunchedEffect(focus) { focus.requestFocus() }
    // Tapping outside or back dismisses without submitting; OK stays disabled while the field is
    // empty, so OK never submits an empty password.
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = { TextButton(submit, enabled = password.value.isNotEmpty()) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(dismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.archive_password_title)) },
        text = field as @Composable () -> Unit,
    )
}
