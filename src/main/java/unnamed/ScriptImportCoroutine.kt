/*
 * Runs a user-script import as a suspend function of a CoroutineScope: invoke builds the
 * importScripts block for the stored activity and Uri and runs it in the scope it is given. Blocks
 * holds builders that each return a suspend CoroutineScope lambda, so nothing runs until a caller
 * invokes the result. These builders save a sheet's texts after a delay, start automation by
 * restoring tabs while suggestions load, restore saved tabs plus an optional opening page, and
 * import scripts from a file. The object needs the secondary constructor before invoke, because
 * invoke dereferences activity and uri with !!.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import com.zenveria.app.R
import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.io.IOException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

// The names this file's blocks use: a tab, what it loads, how it opens; a sheet's text fields and
// the callback that gets their texts.
private typealias Tab = WebTabController
private typealias TabPage = UrlHandler
private typealias UrlPage = DispatchTask
private typealias TabMode = TabType
private typealias SessionHolder = TextFieldState
private typealias StateHolder = MutableState<*>
private typealias CaptureCallback = (String, String, String) -> Unit

class ScriptImportCoroutine() : suspend (CoroutineScope) -> Unit {

    /**
     * Set only by the secondary constructor; with the no-argument constructor both stay null, and
     * invoke fails on them.
     */
    private var activity: UserScriptsActivity? = null
    private var uri: Uri? = null

    /** The import of a picked file (UserScriptsActivity's picker, MultiCallback kind 17). */
    constructor(activity: UserScriptsActivity, uri: Uri, completion: Continuation<*>?) : this() {
        this.activity = activity
        this.uri = uri
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // with(Blocks) brings the importScripts extension into scope; this line only builds the
        // lambda, and the import starts on the next line.
        val block = with(Blocks) { activity!!.importScripts(uri!!) }
        block(scope)
    }

    object Blocks {

        /**
         * Waits 500 ms, suspends while the sheet hides, then passes the two fields' current texts
         * and the state's value, which is cast to String and throws ClassCastException if it holds
         * anything else.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        fun saveAfterDelay(
            sheetState: SheetState,
            captureCallback: CaptureCallback,
            sessionHolder: SessionHolder,
            otherSessionHolder: SessionHolder,
            stateHolder: StateHolder
        ): suspend CoroutineScope.() -> Unit = {
            delay(500.milliseconds)
            sheetState.hide()
            captureCallback(
                sessionHolder.text.toString(),
                otherSessionHolder.text.toString(),
                stateHolder.value as String
            )
        }

        /**
         * Suggestions load concurrently through async while tabs load on the repository's io
         * dispatcher. Awaiting the same Deferred twice returns the one result without reloading.
         * The first restored tab is selected, or a freshly started tab if none were saved. The
         * state gets the bookmarks with isRootFolder true before that tab is selected and
         * restored.
         */
        fun AutomationViewModel.initAutomation(): suspend CoroutineScope.() -> Unit = {
            val pendingBookmarks = async { loadSuggestions(scope, currentState) }

            val restored = withContext(tabRepository.dispatcher.io, tabRepository.loadTabs())

            val tab = if (restored.isNotEmpty()) {
                restored.first()
            } else {
                tabRepository.startTabLoad(historyStore)
            }

            loadedItems = pendingBookmarks.await()
            val entries = resolveEntries(pendingBookmarks.await())

            stateFlow.emit(
                buildTabState(stateFlow.value)
                    .copy(bookmarks = entries, isRootFolder = true)
            )

            val selected = tabRepository.selectTab(tab.tabId)
            restoreTab(selected, true)
        }

        /**
         * Saved ids are claimed before any restore starts, and every saved tab is restored in
         * parallel.
         */
        fun TabController.loadTabs(): suspend CoroutineScope.() -> List<Tab> = {
            val savedTabs = settings.restoreTabs()
            lifecycleEvents.claimIds(ArrayList(savedTabs.map { it.id }))

            val jobs = savedTabs.map { savedTab ->
                async { restoreTab(savedTab) }
            }

            val dialInitialUrl = when (val option = sessionState) {
                null -> null
                is OpenUrlRequest -> option.url
                is SearchRequest ->
                    bookmarkStore.mapStatus().searchUrl((sessionState as SearchRequest).query)
                else -> null
            }

            val page: TabPage? = if (dialInitialUrl != null && dialInitialUrl.startsWith("file://")) {
                FilePage(
                    dialInitialUrl,
                    repository.target as Activity
                )
            } else if (dialInitialUrl != null) {
                UrlPage(dialInitialUrl)
            } else {
                null
            }

            val restored = jobs.awaitAll()
            val tab = if (page == null) null else openTab(page, TabMode.EPHEMERAL, true)

            tabs = if (tab != null) restored + tab else restored
            tabChannel.complete(Unit) // signals that tabs are loaded
            tabFlow.emit(tabs)
            tabs
        }

        /**
         * A saved tab comes back under its saved id (claimed by loadTabs), title and workspace; it
         * loads nothing until it is shown (LOW).
         */
        private suspend fun TabController.restoreTab(savedTab: RestoredTab): Tab {
            val tab: Tab = downloadQueue.create(savedTab.id, savedTab, TabType.NORMAL, TabPriority.LOW)
            tab.titleState.value = savedTab.title
            tab.label = savedTab.workspace
            return tab
        }

        /**
         * Reads the whole file on the IO dispatcher; a null stream is turned into an IOException.
         * The bytes are converted to script texts on the Default dispatcher, and each script is
         * installed in list order. A toast then reports the count, for example 3 for three
         * scripts. Read or script failures show the failure message, and other exceptions
         * propagate.
         */
        fun UserScriptsActivity.importScripts(uri: Uri): suspend CoroutineScope.() -> Unit = {
            val message = try {
                val content = withContext(Dispatchers.IO) {
                    contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: throw IOException("Unreadable")
                val scripts = withContext(Dispatchers.Default, ExtensionConverter(content, null, 0) as suspend CoroutineScope.() -> List<String>)
                for (script in scripts) {
                    getModel().installScript(script, null)
                }
                getString(R.string.extension_imported, scripts.size)
            } catch (e: ScriptException) {
                getString(R.string.extension_import_failed)
            } catch (e: IOException) {
                getString(R.string.extension_import_failed)
            }
            showToast(message)
        }
    }
}
