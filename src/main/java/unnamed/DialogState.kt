package unnamed

/** A dialog or sheet the browser window shows over the page; the view state holds at most one. */
interface DialogState

/** No dialog is shown. */
object NoDialog : DialogState

/** Asks before tab [tabId] is closed; with the flags, a tab chip's menu offers closing the others or all tabs too. */
data class CloseTabDialog(val tabId: Int, val closeOthers: Boolean, val closeAll: Boolean) : DialogState

/** Asks before a file:// address sent by another app is opened (the request waits in pendingAction). */
object FileAccessDialog : DialogState

/** The tab group editor: renames and recolours [group], or makes a new group for tab [tabId] when group is null. */
data class TabGroupDialog(val group: TabGroup?, val tabId: Int?) : DialogState

/** The menu of a long-pressed link ([target]): its choices go to the presenter's onContextAction. */
data class LinkMenuDialog(val target: HitTarget) : DialogState

/** The menu of a long-pressed image ([target]; its address is the image's). */
data class ImageMenuDialog(val target: HitTarget) : DialogState

/** Edits [bookmark] of the bookmark panel: its title, address and folder, one of [folders] (saved by reloadTabs). */
data class BookmarkEditDialog(val bookmark: LocalBookmark, val folders: List<BookmarkUrl> = emptyList()) : DialogState

/** Renames [folder] of the bookmark panel (saved by reloadGroup). */
data class FolderEditDialog(val folder: BookmarkUrl) : DialogState

/** Shows the certificate of the page ([certificate]), from the address bar's lock. */
data class CertificateDialogState(val certificate: CertificateInfo) : DialogState

/** A page of the browsing history (EventSink): its address, title and last visit. */
data class HistoryVisit(val url: String, val title: String?, val time: Long)

/** A page of the browsing history, for a long-pressed link on the history page. */
data class HistoryDialog(val visit: HistoryVisit) : DialogState

/** The macros saved for the shown page (the automation list). */
data class MacroListDialog(val macros: List<Macro>) : DialogState

/** Names the macro recorded on [page]; confirming sends SaveMacroConfirmed(page, steps, name, autoRun). */
data class SaveMacroDialog(val page: String, val steps: List<AutomationStep>) : DialogState

/** Shares or copies the address of the shown page. */
data class ShareDialog(val url: String, val title: String) : DialogState

/** The saved logins of the page's site; the one picked fills the page (LoginPicked). */
data class LoginPickerDialog(val logins: List<ResolvedLink>) : DialogState

/** Offers to save (or, when [isUpdate], to update) the login a form sent. */
data class PasswordSaveDialog(val request: SaveRequest, val isUpdate: Boolean) : DialogState
