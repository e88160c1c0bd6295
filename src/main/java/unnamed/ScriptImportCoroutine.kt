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

class ScriptImportCoroutine() : suspend (CoroutineScope) -> Unit {

    private var activity: UserScriptsActivity? = null
    private var uri: Uri? = null

    /** The import of a picked file (UserScriptsActivity's picker, MultiCallback kind 17). */
    constructor(activity: UserScriptsActivity, uri: Uri, completion: Continuation<*>?) : this() {
        this.activity = activity
        this.uri = uri
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val block = with(Blocks) { activity!!.importScripts(uri!!) }
        block(scope)
    }

    object Blocks {

        /**
         * stateHolder.value must be a String, or the cast throws after the sheet is already
         * hidden.
         */
        fun saveAfterDelay(
            sheetState: SheetState,
            captureCallback: CaptureCallback,
            sessionHolder: SessionHolder,
            otherSessionHolder: SessionHolder,
            stateHolder: StateHolder
        ): suspend CoroutineScope.() -> Unit = {
            delay(500.milliseconds)
            sheetState.hide()
            captureCallback.onCapture(
                sessionHolder.current().text.toString(),
                otherSessionHolder.current().text.toString(),
                stateHolder.value as String
            )
        }

        fun AutomationViewModel.initAutomation(): suspend CoroutineScope.() -> Unit = {
            val pendingBookmarks = async { loadBookmarks() }

            val restored = withContext(tabController.dispatchers.io, tabController.loadTabs())

            val tab = if (restored.isNotEmpty()) {
                restored.first()
            } else {
                // If nothing was restored, a default tab is created so there is always a tab to
                // pause.
                tabController.createDefaultTab(preferences)
            }

            rawBookmarks = pendingBookmarks.await()
            val entries = resolveEntries(rawBookmarks)

            stateFlow.emit(
                buildTabState(stateFlow.value)
                    .copy(bookmarks = entries, isLoaded = true)
            )

            val selected = tabController.tabById(tab.id)
            pauseCurrentTab(selected, true)
        }

        fun collectEmitted(producer: ValueProducer): Flow<Any?> = flow {
            val reader = ChangeReader(16.toByte(), false)
            reader.manager = SnapshotChangeManager()
            // A buffer of one holds a change signal that arrives while the previous value is still
            // being read or emitted.
            val changes = Channel<Any?>(1)
            // The loop never ends on its own, so this cleanup runs only when the collector is
            // cancelled or an exception is thrown.
            try {
                var previous = reader.read(changes, producer)
                emit(previous)
                // re-reads the value each time a change arrives and emits it only when it differs
                while (true) {
                    changes.receive()
                    val value = reader.read(changes, producer)
                    if (value != previous) {
                        emit(value)
                        previous = value
                    }
                }
            } finally {
                (reader.manager as ChangeManager?)?.unsubscribe(changes)
                val manager = reader.manager as ChangeManager?
                if (manager == null) {
                    illegalState("Called dispose on a manager that has been disposed of")
                }
                manager.dispose()
                // Clearing the manager makes a second cleanup reach the illegal-state branch
                // instead of disposing twice.
                reader.manager = null
            }
        }

        /**
         * Saved tabs are restored concurrently while the home page is resolved. The home tab, if
         * any, is appended after all restored tabs.
         */
        fun TabController.loadTabs(): suspend CoroutineScope.() -> List<Tab> = {
            val savedTabs = tabStore.loadAll()
            tabIndex.sync(savedTabs.map { it.id })

            val jobs = savedTabs.map { savedTab ->
                async { restoreTab(savedTab) }
            }

            val dialInitialUrl = when (val option = homeOption) {
                null -> null
                is HomeOption -> option.url
                is GeneratedHomeOption ->
                    buildStartPageUrl(configStore.load(), (homeOption as GeneratedHomeOption).pageName)
                else -> null
            }

            val page: TabPage? = if (dialInitialUrl != null && dialInitialUrl.startsWith("file://")) {
                val components = environment.components
                FilePage(
                    dialInitialUrl,
                    components.activityHolder.activity as Activity,
                    components.preferencesProvider.get() as BrowserPreferences
                )
            } else if (dialInitialUrl != null) {
                UrlPage(dialInitialUrl)
            } else {
                null
            }

            val restored = jobs.awaitAll()
            val tab = if (page == null) null else openTab(page, TabMode.EPHEMERAL, true)

            tabs = if (tab != null) restored + tab else restored
            tabsLoaded.complete(Unit) // signals that tabs are loaded
            tabsFlow.emit(tabs)
            tabs
        }

        fun UserScriptsActivity.importScripts(uri: Uri): suspend CoroutineScope.() -> Unit = {
            val message = try {
                val content = withContext(Dispatchers.IO) {
                    // A null stream from the resolver is treated as a read failure.
                    contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: throw IOException("Unreadable")
                val scripts = withContext(Dispatchers.Default) { readScriptArchive(content) }
                for (script in scripts) {
                    getModel().installScript(script, null)
                }
                // The count is the number of scripts in the archive, so an empty archive reports
                // zero.
                getString(R.string.extension_imported, scripts.size)
            } catch (e: ScriptException) {
                getString(R.string.extension_import_failed)
            } catch (e: IOException) {
                getString(R.string.extension_import_failed)
            }
            showToast(message)
        }

        /**
         * The scripts a picked file holds: each .js entry of a zip archive, or the file itself as
         * one script.
         */
        fun readScriptArchive(content: ByteArray): List<String> {
            val isZip = content.size >= 4 && content[0] == 'P'.code.toByte() && content[1] == 'K'.code.toByte()
            if (!isZip) {
                return listOf(content.toString(Charsets.UTF_8))
            }
            val scripts = ArrayList<String>()
            java.util.zip.ZipInputStream(content.inputStream()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    if (!entry.isDirectory && entry.name.endsWith(".js")) {
                        scripts.add(zip.readBytes().toString(Charsets.UTF_8))
                    }
                }
            }
            return scripts
        }
    }
}
