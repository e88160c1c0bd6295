/*
 * Acts as one of several objects picked by a kind code. The kind-7 form saves, restores and clears
 * browser tabs through a BundleStorage. The kind-9 and kind-10 forms create the downloads and
 * history pages and name their files. Through get(), kind 8 builds a kind-7 manager, and any other
 * kind builds a TabGroupRepository, from the providers held in the slots. Most methods cast slots
 * to the types their kind's constructor stored without checking kind, so a method called on the
 * wrong kind fails at a cast or works on the wrong objects.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import com.zenveria.app.BrowserApp
import com.zenveria.app.R
import com.zenveria.app.html.HtmlPageFactory
import com.zenveria.app.html.ListPageReader
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import dagger.internal.Provider
import kotlinx.coroutines.withContext

/**
 * Holds six untyped slots whose meaning depends on [kind]: the bookmark exporter (2), the tab session
 * storage (7) and its factory (8), the downloads (9) and history (10) pages, and the tab group factory (13).
 */
class SessionTabsManager : TabSessionStore, Provider<Any>, HtmlPageFactory {

    /**
     * Set once by the constructor; createPage and get branch on it, while the other methods assume
     * a kind without checking.
     */
    @JvmField
    val kind: Byte

    /**
     * Kind 7 stores the Application here, used only for the frozen-tab title fallback; the kind-8
     * and TabGroupRepository forms of get() expect a Provider.
     */
    @JvmField
    var primary: Any? = null

    /**
     * In kind 7, the bookmarks page handler that restored bookmark URLs are routed to.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * In kind 7, the UrlHandler that restored home-page URLs, and all other URLs not routed
     * elsewhere, receive.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 7 keeps the downloads page handler here; kind 10 keeps the AppDispatchers whose io
     * dispatcher createPage uses.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Kind 7 keeps the history page handler, kind 9 the AppDispatchers for createPage, and kind 10
     * the FileSource read by historyPageFile.
     */
    @JvmField
    var quinary: Any? = null

    /**
     * Kind 7 keeps the BundleStorage behind save, restore and clear; kind 9 the FileSource for
     * downloadsPageFile; kind 10 the resolved history title.
     */
    @JvmField
    var senary: Any? = null

    internal constructor(
        application: Application,
        windowManager: BookmarksPageHandler,
        bookmarkManager: UrlHandler,
        downloadManager: DownloadsPageHandler,
        clipboardManager: HistoryPageHandler,
        smartTabSwitcher: ExtensionLoader,
    ) {
        kind = 7
        primary = application
        secondary = windowManager
        tertiary = bookmarkManager
        quaternary = downloadManager
        quinary = clipboardManager
        // The storage is fetched from the extension loader's provider once, at construction, not
        // on each call.
        val providers = smartTabSwitcher.providers
        senary = providers.get() as BundleStorage
    }

    constructor(
        diagnosticDialogFactory: BrowserApp?,
        screenshotMediaManager: BookmarkDatabase,
        bookmarkDialogFactory: AppDispatchers,
        historyDialogFactory: Logger2,
        generalDialogFactory: SessionStore?,
        downloadDialogFactory: SessionStore?,
    ) {
        kind = 2
        primary = diagnosticDialogFactory
        secondary = screenshotMediaManager
        tertiary = bookmarkDialogFactory
        quaternary = historyDialogFactory
        quinary = generalDialogFactory
        senary = downloadDialogFactory
    }

    constructor(
        listReader: ListPageReader,
        organizationInterface: Application,
        listContainer: EventSink,
        emptyView: ThemeRepository,
        iconProvider: AppDispatchers,
        sectionLabels: FileSource,
    ) {
        kind = 10
        primary = listReader
        secondary = listContainer
        tertiary = emptyView
        quaternary = iconProvider
        quinary = sectionLabels
        // The Application is used only to resolve the history label at construction; it is not
        // stored.
        senary = organizationInterface.getString(R.string.action_history)
    }

    constructor(
        viewStateManager: Application,
        scrapersPage: DownloadListener,
        appInstallResolver: ListPageReader,
        intentInterceptorDialog: ThemeRepository,
        siteBlockDialog: AppDispatchers,
        clipboardClientFactory: FileSource,
    ) {
        kind = 9
        primary = viewStateManager
        secondary = scrapersPage
        tertiary = appInstallResolver
        quaternary = intentInterceptorDialog
        quinary = siteBlockDialog
        senary = clipboardClientFactory
    }


    /**
     * Stores the slots exactly as given, with no check that they fit kind, so a mismatch shows up
     * only when a method casts them.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        quinary: Any?,
        senary: Any?,
        kind: Byte,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
        this.senary = senary
    }


    override suspend fun createPage(): Any? {
        return when (kind.toInt()) {
            // Kind 9 takes its dispatcher from quinary; kind 10 and every other kind take it from
            // quaternary. Each runs a PageTask with its own code, 6 or 8, on the io dispatcher.
            9 -> withContext((quinary as AppDispatchers).io, PageTask(this, null, 6.toByte()))
            else -> withContext((quaternary as AppDispatchers).io, PageTask(this, null, 8.toByte()))
        }
    }

    override suspend fun clearSavedTabs() {
        // Assumes kind 7; the clear runs as a BundleStorageTask with code 0 on the storage's own
        // io dispatcher.
        val storage = senary as BundleStorage
        withContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleStorageTask(storage, null, 0.toByte()),
        )
    }

    suspend fun downloadsPageFile(): File {
        val directory = (senary as FileSource).getFile() as File
        // Creates the directory when it is missing before the path inside it is returned; a kind-9
        // manager is assumed.
        directory.mkdirs()
        return File(directory, "downloads.html")
    }

    override fun get(): Any {
        return when (kind.toInt()) {
            // Kind 8 builds a kind-7 manager from the providers in its slots; any other kind
            // builds a TabGroupRepository, taking its two file responders from quaternary and quinary.
            8 -> {
                val application = (primary as Provider<*>).get() as Application
                val bookmarkPage = (secondary as Provider<*>).get() as BookmarksPageHandler
                val homePage = (tertiary as Provider<*>).get() as UrlHandler
                val downloadsPage = (quaternary as Provider<*>).get() as DownloadsPageHandler
                val historyPage = (quinary as Provider<*>).get() as HistoryPageHandler
                val dependencies = (senary as Provider<*>).get() as ExtensionLoader
                // Every call resolves each provider again and returns a new manager.
                SessionTabsManager(application, bookmarkPage, homePage, downloadsPage, historyPage, dependencies)
            }
            else -> {
                val database = (primary as Provider<*>).get() as ResourceHandle
                val settings = (secondary as Provider<*>).get() as TabsFactory
                val workspaces = (tertiary as Provider<*>).get() as TabViewFactory
                val events = (quaternary as Provider<*>).get() as FileResource
                val events2 = (quinary as Provider<*>).get() as FileResource
                val dispatchers = (senary as Provider<*>).get() as AppDispatchers
                TabGroupRepository(database, settings, workspaces, events, events2, dispatchers)
            }
        }
    }

    suspend fun historyPageFile(): File {
        val directory = (quinary as FileSource).getFile() as File
        directory.mkdirs()
        // Same as downloadsPageFile, but reads its FileSource from quinary, the kind-10 slot.
        return File(directory, "history.html")
    }

    override suspend fun restoreTabs(): List<RestoredTab> {
        val homePage = tertiary as UrlHandler
        val storage = senary as BundleStorage
        // Loading uses BundleStorageTask code 1; a null result, meaning nothing was stored, ends
        // in an empty list.
        val bundle = withContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleStorageTask(storage, null, 1.toByte()),
        ) as Bundle?
        if (bundle != null) {
            // Only keys starting with WEBVIEW_, matched case-sensitively, mark tabs, and
            // TabKeyComparator sets their order.
            val tabKeys = bundle.keySet()
                .filter { it.startsWith("WEBVIEW_", false) }
                .sortedWith(TabKeyComparator(this))
            // A tab key whose value is not a Bundle is dropped.
            val savedTabs = tabKeys.mapNotNull { key ->
                val state = bundle.getBundle(key)
                if (state != null) {
                    // For WEBVIEW_3 the suffix is 3, which then reads TITLE_3, ID_3 and the other
                    // keys saveTabs wrote for that index.
                    val suffix = cleanupTabListener(key)
                    val title = bundle.getString("TITLE_$suffix")
                    // A missing ID becomes -1.
                    val id = bundle.getInt("ID_$suffix", -1)
                    val groupId = bundle.getInt("GROUP_ID_$suffix", -1)
                    val groupName = bundle.getString("GROUP_NAME_$suffix")
                    // A group is rebuilt only when both its id and name were saved; a missing or
                    // unknown color name falls back to GREY.
                    val group = if (groupId != -1 && groupName != null) {
                        val color = TabGroupColor.entries.firstOrNull {
                            it.name == bundle.getString("GROUP_COLOR_$suffix")
                        } ?: TabGroupColor.GREY
                        TabGroup(groupId, groupName, color)
                    } else {
                        null
                    }
                    val workspace = bundle.getString("WORKSPACE_$suffix")
                    SavedTabState(state, title, id, group, workspace)
                } else {
                    null
                }
            }
            return savedTabs.map { savedTab ->
                val state = savedTab.bundle
                val url = state.getString("URL_KEY")
                var initializer: UrlHandler? = null
                if (url != null) {
                    // Bookmarks URLs go to secondary and downloads URLs to quaternary. Home URLs
                    // and any URL that is not a history URL go to tertiary, and the rest to
                    // quinary. With that fallback, initializer stays null only when no URL_KEY was
                    // saved or the chosen slot holds null.
                    initializer = when {
                        UrlChecks.isBookmarksUrl(url) -> secondary as BookmarksPageHandler?
                        UrlChecks.isDownloadsUrl(url) -> quaternary as DownloadsPageHandler?
                        UrlChecks.isHomeUrl(url) || !UrlChecks.isHistoryUrl(url) -> homePage
                        else -> quinary as HistoryPageHandler?
                    }
                }
                // Tabs without a special page URL are restored from their saved web view state
                if (initializer == null) {
                    initializer = DispatchTask(state)
                }
                // A tab saved without a title gets the frozen-tab label.
                val title = savedTab.title ?: (primary as Application).getString(R.string.tab_frozen)
                RestoredTab(state, initializer, title, savedTab.tabId, savedTab.group, savedTab.workspace)
            }
        }
        return emptyList()
    }

    override suspend fun saveTabs(tabs: List<*>) {
        // The outer bundle is built with the system class loader.
        val outState = Bundle(ClassLoader.getSystemClassLoader())
        // Keys carry the list index, so the tab at index 2 is written as WEBVIEW_2, TITLE_2 and
        // ID_2; an element that is not a WebTabController fails the cast.
        for ((index, item) in tabs.withIndex()) {
            val tab = item as WebTabController
            // Non-internal URLs keep the full saved web view state; internal ones keep only
            // URL_KEY, the key restoreTabs reads to pick a handler.
            if (!UrlChecks.isInternalUrl(tab.currentUrl())) {
                outState.putBundle("WEBVIEW_$index", tab.saveState())
            } else {
                // Special pages only need their URL to be rebuilt
                val urlState = Bundle()
                urlState.putString("URL_KEY", tab.currentUrl())
                outState.putBundle("WEBVIEW_$index", urlState)
            }
            outState.putString("TITLE_$index", tab.title())
            outState.putInt("ID_$index", tab.id)
            // Workspace and group keys are written only when present, which restoreTabs reads back
            // as null or -1.
            val workspace = tab.label
            if (workspace != null) {
                outState.putString("WORKSPACE_$index", workspace)
            }
            val group = tab.group
            if (group != null) {
                outState.putInt("GROUP_ID_$index", group.id)
                outState.putString("GROUP_NAME_$index", group.name)
                outState.putString("GROUP_COLOR_$index", group.color.name)
            }
        }
        val storage = senary as BundleStorage
        // The whole bundle is written in one BundleWriteTask with code 16 on the storage's io
        // dispatcher.
        withContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleWriteTask(storage, outState, null, 16.toByte()),
        )
    }

    companion object {
        // ===== cleanupTabListener =====
        /** Returns the part of the key after its underscore, or an empty string. */
        @JvmStatic
        fun cleanupTabListener(resourceKey: String): String {
            // Splits at the first underscore: WEBVIEW_12 gives 12 and WEBVIEW_a_b gives a_b, while
            // a key ending in its first underscore gives an empty string through substring.
            val underscoreIndex = resourceKey.indexOf('_')
            return if (underscoreIndex >= 0 && underscoreIndex < resourceKey.length) {
                resourceKey.substring(underscoreIndex + 1)
            } else {
                ""
            }
        }
    }
}
