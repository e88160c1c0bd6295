@file:JvmName("TabDialogs")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.DialogProperties
import com.zenveria.app.R
import java.text.DateFormat
import kotlinx.coroutines.launch

/**
 * The privacy consent dialog of the browser window (ComposeSwitchLambda 1, while the window still has
 * to ask): the first commit's consent text (ConsentContent 3: the user agreement and privacy policy
 * links, what is kept and sent), and the agree and decline buttons. It closes only through an answer.
 */
@Composable
fun optionsDialog(onAgree: () -> Unit, onDecline: () -> Unit, onAgreement: () -> Unit, onPolicy: () -> Unit) {
    val links = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline))
    val agreement = stringResource(R.string.user_agreement)
    val policy = stringResource(R.string.privacy_policy)
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onAgree) { Text(stringResource(R.string.privacy_consent_agree)) } },
        dismissButton = { TextButton(onClick = onDecline) { Text(stringResource(R.string.privacy_consent_decline)) } },
        title = { Text(stringResource(R.string.privacy_consent_title)) },
        text = { ConsentContent(links, onAgreement, onPolicy, agreement, policy, 3).invoke(currentComposer, 0) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

/**
 * The presenter's prompts (BrowserViewState.dialog) that the window answers: closing a tab
 * (CloseTabDialog: yes closes it; with its flags, a tab chip's menu closes it, the others or all, through
 * handleTabCommand), a file:// address
 * another app sent (FileAccessDialog: yes opens the waiting pendingAction as handleIntent opens other
 * links), the tab group editor (TabGroupDialog: its name and colour go to onTabGroupEdited), saving a
 * login a form sent (PasswordSaveDialog: savePassword), the saved logins to fill (LoginPickerDialog:
 * LoginPicked), the bookmark editor (BookmarkEditDialog: BookmarkConfirmed) and a bookmark folder's new name
 * (FolderEditDialog: reloadGroup).
 * Every answer, cancel and back first clear the dialog (clearLoadingState).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun presenterDialog(dialog: DialogState?, presenter: AutomationViewModel) {
    val scope = rememberCoroutineScope()
    val answer: (suspend () -> Unit) -> Unit = { action -> scope.launch { presenter.clearLoadingState(); action() } }
    val dismiss = { answer {} }
    when (dialog) {
        // handleTabCommand first clears the dialog; the menu's choice runs in the presenter's scope, as the link menu's.
        is CloseTabDialog -> if (dialog.closeOthers || dialog.closeAll) {
            choiceMenu(presenter.stateFlow.value.tabs.find { it.id == dialog.tabId }?.title ?: "", closeTabEntries, dismiss) { action -> presenter.coroutineScope.launch { presenter.handleTabCommand(dialog.tabId, action as TabCloseAction) } }
        } else {
            ask(R.string.close_tab_question, dismiss) { answer { presenter.handleTabCommand(dialog.tabId, TabCloseAction.CLOSE_CURRENT) } }
        }
        FileAccessDialog -> ask(R.string.file_access_question, dismiss) {
            answer {
                val request = presenter.pendingAction ?: return@answer
                presenter.pendingAction = null
                presenter.openLinkInTab(UrlRequest(request.url), true, TabType.EPHEMERAL)
            }
        }
        is TabGroupDialog -> tabGroupEditor(dialog.group, dismiss) { name, color ->
            answer { presenter.onTabGroupEdited(TabGroupEdit(color, name, dialog.group?.id, dialog.tabId)) }
        }
        is PasswordSaveDialog -> AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(onClick = { answer { presenter.savePassword(dialog.request, false) } }) { Text(stringResource(R.string.action_save)) } },
            // "Never for this site": savePassword with its second flag set only blocks the origin.
            dismissButton = { TextButton(onClick = { answer { presenter.savePassword(dialog.request, true) } }) { Text(stringResource(R.string.password_never)) } },
            text = { Text(stringResource(if (dialog.isUpdate) R.string.password_update_question else R.string.password_save_question, dialog.request.username)) },
        )
        is LoginPickerDialog -> AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text(stringResource(R.string.password_fill)) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    for (login in dialog.logins) {
                        TextButton(onClick = { answer { presenter.launchTask(LoginPicked(login)) } }) {
                            Text(login.username.ifEmpty { stringResource(R.string.password_no_username) })
                        }
                    }
                }
            },
        )
        // BookmarkConfirmed reads the editor's bookmark from the dialog, so the dialog stays until it runs.
        is BookmarkEditDialog -> bookmarkEditor(dialog.bookmark, dismiss) { title, url, folder -> presenter.launchTask(BookmarkConfirmed(title, url, folder)) }
        // The bookmark panel's folder rename sheet (ScreenContent 2): its button hides the sheet, then renames.
        // Shown in a dialog: material3's ModalBottomSheet asks for frames without end under Robolectric (README).
        is FolderEditDialog -> {
            val sheetState = rememberModalBottomSheetState()
            val rename = Mapper { name -> answer { presenter.reloadGroup(dialog.folder.asString(), name as String) } }
            BasicAlertDialog(onDismissRequest = dismiss) {
                Surface(shape = AlertDialogDefaults.shape) {
                    Column { ScreenContent(dialog.folder.asString(), scope, sheetState, rename, 2).invoke(this, currentComposer, 0) }
                }
            }
        }
        is LinkMenuDialog -> linkMenu(dialog.target, presenter, dismiss)
        is ImageMenuDialog -> linkMenu(dialog.target, presenter, dismiss)
        // A long-pressed entry of the history page: the link menu on the visited page.
        is HistoryDialog -> linkMenu(HitTarget(dialog.visit.url, dialog.visit.url, HitType.LINK), presenter, dismiss)
        // A long-pressed entry of the downloads page: the menu of the address it was downloaded from.
        is DownloadDialog -> linkMenu(HitTarget(dialog.download.url, dialog.download.url, HitType.LINK), presenter, dismiss)
        is CertificateDialogState -> certificateDialog(dialog.certificate, dismiss)
        else -> {}
    }
}

/** The choices of a long-pressed link's menu (CallbackAction's kinds for LinkAction), with their labels. */
private val linkMenuEntries = listOf(
    22 to R.string.action_new_tab,
    23 to R.string.action_background_tab,
    24 to R.string.action_incognito,
    25 to R.string.other_window,
    26 to R.string.action_share,
    28 to R.string.action_copy,
)

/** The choices of a tab chip's close menu (CallbackAction's kinds for TabCloseAction), with their labels. */
private val closeTabEntries = listOf(
    0 to R.string.action_close_tab,
    1 to R.string.close_other_tabs,
    2 to R.string.close_all_tabs,
)

/** A long-pressed link's or image's menu: its address, and the choices that go to the presenter's onContextAction. */
@Composable
private fun linkMenu(target: HitTarget, presenter: AutomationViewModel, onDismiss: () -> Unit) {
    // In the presenter's scope: onContextAction first clears the dialog, which ends this menu's composition.
    choiceMenu(target.url ?: "", linkMenuEntries, onDismiss) { action -> presenter.coroutineScope.launch { presenter.onContextAction(target, action as LinkAction) } }
}

/** A menu of CallbackAction choices (kind to label) under a title (the link's address, the tab's title); each hands its action to [choose]. */
@Composable
private fun choiceMenu(title: String, entries: List<Pair<Int, Int>>, onDismiss: () -> Unit, choose: (Any?) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        title = { Text(title, maxLines = 2) },
        text = {
            Column {
                for ((kind, label) in entries) {
                    TextButton(onClick = CallbackAction(choose, kind.toByte())::invoke) { Text(stringResource(label)) }
                }
            }
        },
    )
}

/** The page's certificate (the address bar's lock): whom it was issued to and by, and when it is valid. */
@Composable
private fun certificateDialog(certificate: CertificateInfo, onDismiss: () -> Unit) {
    val dates = DateFormat.getDateInstance()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(stringResource(R.string.certificate_title)) },
        text = {
            Column {
                if (certificate.securityState == SearchBarState.CERTIFICATE_ERROR) Text(stringResource(R.string.certificate_error))
                Text(stringResource(R.string.certificate_issued_to, certificate.issuedTo))
                if (certificate.organization != null) Text(stringResource(R.string.certificate_organization, certificate.organization))
                Text(stringResource(R.string.certificate_issued_by, certificate.issuedBy))
                Text(stringResource(R.string.certificate_valid, dates.format(certificate.issuedOn), dates.format(certificate.expiresOn)))
            }
        },
    )
}

/** The bookmark editor: the bookmark's title, address and folder (by name; a new name makes the folder). */
@Composable
private fun bookmarkEditor(bookmark: LocalBookmark, onDismiss: () -> Unit, onDone: (String, String, String) -> Unit) {
    var title by remember { mutableStateOf(bookmark.title) }
    var url by remember { mutableStateOf(bookmark.url) }
    var folder by remember { mutableStateOf(bookmark.folder.asString()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onDone(title, url, folder) }) { Text(stringResource(R.string.action_save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        title = { Text(stringResource(R.string.action_bookmarks)) },
        text = {
            Column {
                TextField(title, { title = it }, singleLine = true, label = { Text(stringResource(R.string.bookmark_title)) })
                TextField(url, { url = it }, singleLine = true, label = { Text(stringResource(R.string.bookmark_address)) })
                TextField(folder, { folder = it }, singleLine = true, label = { Text(stringResource(R.string.bookmark_folder)) })
            }
        },
    )
}

/** A yes/cancel question. */
@Composable
private fun ask(message: Int, onDismiss: () -> Unit, onYes: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onYes) { Text(stringResource(R.string.action_yes)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        text = { Text(stringResource(message)) },
    )
}

/** The tab group editor: the group's name and one of the group colours. */
@Composable
private fun tabGroupEditor(group: TabGroup?, onDismiss: () -> Unit, onDone: (String, TabGroupColor) -> Unit) {
    var name by remember { mutableStateOf(group?.name ?: "") }
    var color by remember { mutableStateOf(group?.color ?: TabGroupColor.GREY) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onDone(name, color) }) { Text(stringResource(R.string.action_yes)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        title = { Text(stringResource(R.string.tab_group_title)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                TextField(name, { name = it }, singleLine = true, placeholder = { Text(stringResource(R.string.tab_group_untitled)) })
                for (entry in TabGroupColor.entries) {
                    Row(Modifier.fillMaxWidth().selectable(entry == color) { color = entry }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = entry == color, onClick = null)
                        Text(entry.name.lowercase().replaceFirstChar { it.uppercase() })
                    }
                }
            }
        },
    )
}
