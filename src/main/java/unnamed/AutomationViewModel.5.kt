package unnamed

import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutomationViewModel(
    val tabRepository: TabRepository,
    val activityHost: SessionTabsManager,
    val bookmarkImporter: BookmarkImporter,
    val downloadHandler: DownloadListener,
    val downloadStore: EventSink,
    val startPage: StartPage,
    val enabled: Boolean,
    val credentialsRepository: CredentialsRepository,
    val bookmarks: BookmarkStore,
    val stringResolver: ResourceProvider,
    val intentFactory: Formatters,
    val defaultTitle: String,
    val stateFlow: MutableStateFlow<BrowserViewState>
) {
    var currentTab: WebTabController? = null
    var currentViewState: ViewState? = null
    var pendingAction: OpenUrlIntent? = null
    var pendingDialog: SettingsRepository? = null
    var isCustomViewShown: Boolean = false

    suspend fun onBackPressed() {
        if (isCustomViewShown) {
            // Leaving the custom view takes priority over every other back action. The callback is
            // notified once and then cleared so that a later back press cannot notify it again.
            stateFlow.emit(stateFlow.value.copy(isFullscreen = false))
            currentTab?.let { t ->
                val client = t.getChromeClient()
                client.customViewCallback?.onCustomViewHidden()
                client.customViewCallback = null
            }
            return
        }

        if (stateFlow.value.isMenuOpen) {
            stateFlow.emit(stateFlow.value.copy(isMenuOpen = false))
            return
        }

        if (stateFlow.value.isPanelOpen) {
            // Inside the panel, back steps up one view level. The panel closes only when the root
            // view is already showing.
            if (currentViewState != RootViewState) {
                restoreState()
            } else {
                stateFlow.emit(stateFlow.value.copy(isPanelOpen = false))
            }
            return
        }

        val first = currentTab
        if (first != null && first.canGoBack2()) {
            currentTab?.goBack2()
            return
        }

        val uc = currentTab ?: return
        if (uc.canGoBack2()) {
            return
        }

        // When enabled, closing the last page needs the user's confirmation through
        // CloseTabDialog.
        if (enabled) {
            val closing = currentTab ?: return
            stateFlow.emit(
                stateFlow.value.copy(
                    showContextMenu = CloseTabDialog(closing.tabId, false, false)
                )
            )
            return
        }

        // التبويبات المؤقتة والمنبثقة تُغلق وينتقل العرض إلى التبويب المجاور، وغير ذلك يخرج من التطبيق
        val shouldClose = listOf(TabType.EPHEMERAL, TabType.POP_UP).contains(currentTab?.tabState)
        if (shouldClose) {
            val index = findIndex(stateFlow.value.tabStates)
            navigateToNeighbor(index)
            return
        }

        val host = activityHost
        // Inside an active session, the session task is launched. Otherwise the task is moved to
        // the background, so the activity is not finished.
        if (host.active) {
            host.scope.launch(block = SessionTask(host, null, 6))
        } else {
            (host.host as FragmentActivity).moveTaskToBack(true)
        }
    }

    fun buildTabState(bl: BrowserViewState): BrowserViewState {
        val tabManager = tabRepository
        val currentTabId = tabManager.currentTab?.tabId

        val tabStates = tabManager.tabs.map { controller ->
            val isCurrent = currentTabId != null && controller.tabId == currentTabId

            TabItem(
                controller.tabId,
                controller.readyState.value,
                controller.getTitle() ?: defaultTitle,
                controller.getUrl(),
                isCurrent,
                controller.loadingState.value,
                controller.tabRef,
                controller.pendingUrl?.let { key ->
                    (bookmarks.entries ?: emptyList()).firstOrNull { it.key == key }?.label
                }
            )
        }
        val size = tabManager.tabs.size

        // At 99 tabs or fewer, the count is formatted with the number formatter, so 99 shows as
        // "99". From 100 tabs upwards, the infinity string is shown instead.
        val tabCountText = if (size > 99) stringResolver.getString(R.string.infinity)
        else intentFactory.numberFormat.format(size)
        return bl.copy(
            tabStates = tabStates,
            tabCountText = tabCountText,
            canReopenClosedTab = !tabManager.historyStore.stack.isEmpty()
        )
    }

    suspend fun handleIntent(event: IncomingIntent) {
        if (event !is OpenUrlIntent) {
            if (event == QuitIntent) {
                quitApplication()
            } else if (event is SearchIntent) {
                submitQuery(event.query)
            } else throw NoWhenBranchMatchedException()
            return
        }

        val url = event.url
        if (url.startsWith("file://")) {
            // روابط file:// تعرض مربع حوار قبل فتحها
            stateFlow.emit(
                stateFlow.value.copy(
                    isUrlBarFocused = false,
                    showContextMenu = FileAccessDialog
                )
            )
            // The file URL is not opened here. It stays in pendingAction while the dialog is
            // shown.
            pendingAction = event
        } else {
            // فتح الرابط في تبويب مؤقت
            openLinkInTab(UrlRequest(url), true, TabType.EPHEMERAL)
        }
    }

    suspend fun loadStartPage() {
        openLinkInTab(startPage, true)
    }

    suspend fun handleUrlRequest(tabId: Int, qu: ExternalRequest) {
        val current = tabRepository.tabs.firstOrNull { it.tabId == tabId }
        val tabUrl = current?.getUrl()
        // A request coming from an internal page is handled according to which internal page the
        // tab shows. All other requests are answered with a dialog chosen by the request kind.
        if (tabUrl != null && UrlPatterns.isInternalPage(tabUrl)) {
            val url = qu.url ?: return

            if (UrlPatterns.isBookmarksPage(tabUrl)) {
                if (UrlPatterns.isBookmarksPage(url)) {
                    // For "abc-bookmarks.html" the payload is "abc". When the suffix is absent,
                    // removeSuffix returns the string unchanged, so the takeIf check rejects it,
                    // just as it rejects an empty payload.
                    val data = Uri.parse(url).lastPathSegment ?: return
                    // آخر جزء من المسار يحمل البيانات مرمّزة بـ Base64 قبل اللاحقة
                    val encodedDataJson = data.removeSuffix("-bookmarks.html")
                        .takeIf { it != data && it.isNotEmpty() } ?: return
                    // The payload is URL-safe Base64 with no padding and no line wrapping, read as
                    // UTF-8. If the payload is malformed, decode throws IllegalArgumentException
                    // and the request is dropped silently.
                    val data2 = try {
                        String(
                            Base64.decode(
                                encodedDataJson,
                                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                            ), Charsets.UTF_8
                        )
                    } catch (_: IllegalArgumentException) {
                        return
                    }
                    updateState(stateFlow, TextTask(data2, 4))
                    return
                }
                val importer = bookmarkImporter
                val imported = withContext(
                    importer.dispatcher,
                    SafeTask(BookmarkImportTask(importer, url, null, 0), null, 8)
                )
                // A null import result shows no dialog.
                if (imported != null) {
                    stateFlow.emit(stateFlow.value.copy(showContextMenu = BookmarkImportDialog(imported)))
                }
            } else if (UrlPatterns.isDownloadsPage(tabUrl)) {
                val handler = downloadHandler
                val download = withContext(handler.dispatcher, DownloadTask(handler, url, null, 1))
                if (download != null) {
                    stateFlow.emit(stateFlow.value.copy(showContextMenu = DownloadDialog(download)))
                }
            } else if (UrlPatterns.isEventLogPage(tabUrl)) {
                val store = downloadStore
                val list = withContext(store.dispatcher, EventLookupTask(url, store, null))
                updateState(stateFlow, LookupTask(list, url, 0))
            }
        } else {
            // This branch depends on the order of the enum constants. Ordinal 0 shows a prompt, 1
            // shows a confirmation, and 2 is ignored. Reordering the constants changes which
            // dialog appears.
            when (qu.kind.ordinal) {
                0 -> {
                    stateFlow.emit(stateFlow.value.copy(showContextMenu = RequestPromptDialog(qu)))
                }

                1 -> {
                    stateFlow.emit(stateFlow.value.copy(showContextMenu = RequestConfirmDialog(qu)))
                }

                2 -> return

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    suspend fun fillCredentials(uc: WebTabController, request: CredentialRequest) {
        val aq = credentialsRepository
        // ملء كلمة مرور
        if (request is FillRequest) {
            val list = aq.runQuery(LookupTask(request.origin, aq))
            val iu = if (list.size == 1) list[0] else null
            // With no saved accounts nothing is shown. With exactly one account, fill is offered
            // for that account directly. With several accounts, a picker is offered instead.
            if (list.isEmpty()) return
            val an = stringResolver
            if (iu != null) {
                // حساب واحد فقط
                val username = iu.username
                // A blank username is shown using the placeholder string.
                val accountName = if (username.length == 0) an.getString(R.string.password_no_username) else username
                val sd = an.formatString(R.string.password_fill_prompt, accountName)
                val snackEvent = SettingsRepository(
                    an.getString(R.string.password_fill),
                    FillTask(uc, iu, null, 2),
                    22
                )
                // عرض الـ SnackBar
                showMessage(sd, snackEvent)
                return
            }
            // عدة حسابات
            val sd = an.formatString(R.string.password_fill_prompt_many, list.size)
            val snackEvent = SettingsRepository(
                an.getString(R.string.password_fill),
                PickTask(this, list, null, 5),
                22
            )
            showMessage(sd, snackEvent)
        } else if (request is SaveRequest) {
            // حفظ كلمة مرور
            if (enabled) return
            if (!aq.runQuery(FlagTask(19))) return
            if (aq.runQuery(TextTask(request.origin, 12))) return
            val existing = aq.runQuery(LookupTask(request.origin, aq))
            // لا حاجة للحفظ إذا كان الحساب محفوظًا بالفعل
            if (existing.any { it.username == request.username && it.password == request.password }) return
            updateState(stateFlow, RequestTask(request, existing, 28))
        } else throw NoWhenBranchMatchedException()
    }
}
