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

/**
 * Holds six untyped slots whose meaning depends on [kind]: drawable tint lookups, the public suffix
 * database, media period tracking, tab session storage, HTML page factories and channel cleanup.
 */
class SessionTabsManager : TabSessionStore, InstanceProvider<Any>, HtmlPageFactory {

    /**
     * Tells which constructor filled the slots; calling a method meant for another kind fails on
     * its first cast.
     */
    @JvmField
    val kind: Byte

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var quinary: Any? = null

    @JvmField
    var senary: Any? = null

    constructor(kind: Byte) {
        this.kind = kind
        // Kind 1 prepares public suffix loading, kind 5 leaves every slot null, and every other
        // byte gets the drawable tint arrays.
        when (kind.toInt()) {
            1 -> {
                primary = AtomicBoolean(false)
                secondary = CountDownLatch(1)
                senary = "PublicSuffixDatabase.list"
            }
            5 -> {
            }
            else -> {
                // Drawable resource groups used to pick tint lists
                primary = intArrayOf(
                    R.drawable.abc_textfield_search_default_mtrl_alpha,
                    R.drawable.abc_textfield_default_mtrl_alpha,
                    R.drawable.abc_ab_share_pack_mtrl_alpha,
                )
                secondary = intArrayOf(
                    R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                    R.drawable.abc_seekbar_tick_mark_material,
                    R.drawable.abc_ic_menu_share_mtrl_alpha,
                    R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                    R.drawable.abc_ic_menu_cut_mtrl_alpha,
                    R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                    R.drawable.abc_ic_menu_paste_mtrl_am_alpha,
                )
                tertiary = intArrayOf(
                    R.drawable.abc_textfield_activated_mtrl_alpha,
                    R.drawable.abc_textfield_search_activated_mtrl_alpha,
                    R.drawable.abc_cab_background_top_mtrl_alpha,
                    R.drawable.abc_text_cursor_material,
                    R.drawable.abc_text_select_handle_left_mtrl,
                    R.drawable.abc_text_select_handle_middle_mtrl,
                    R.drawable.abc_text_select_handle_right_mtrl,
                )
                quaternary = intArrayOf(
                    R.drawable.abc_popup_background_mtrl_mult,
                    R.drawable.abc_cab_background_internal_bg,
                    R.drawable.abc_menu_hardkey_panel_mtrl_mult,
                )
                quinary = intArrayOf(
                    R.drawable.abc_tab_indicator_material,
                    R.drawable.abc_textfield_search_material,
                )
                senary = intArrayOf(
                    R.drawable.abc_btn_check_material,
                    R.drawable.abc_btn_radio_material,
                    R.drawable.abc_btn_check_material_anim,
                    R.drawable.abc_btn_radio_material_anim,
                )
            }
        }
    }

    constructor(
        application: Application,
        windowManager: BookmarkPageInitializer,
        bookmarkManager: HomePageInitializer,
        downloadManager: DownloadPageInitializer,
        clipboardManager: HistoryPageInitializer,
        smartTabSwitcher: SessionStoreDependencies,
    ) {
        // The three providers are resolved here, so they must be ready when this instance is
        // built.
        kind = 7
        primary = application
        secondary = windowManager
        tertiary = bookmarkManager
        quaternary = downloadManager
        quinary = clipboardManager
        val providers = smartTabSwitcher.providers
        val dispatchers = providers.dispatchers.get() as AppDispatchers
        val environment = providers.environment.get() as AppEnvironment
        val directories = providers.directories.get() as DirectoryProvider
        senary = BundleStorage(dispatchers, environment, directories)
    }

    constructor(
        diagnosticDialogFactory: BrowserApp?,
        screenshotMediaManager: AppConfig,
        bookmarkDialogFactory: AppDispatchers,
        historyDialogFactory: AppEnvironment,
        generalDialogFactory: LazyComponent?,
        downloadDialogFactory: LazyComponent?,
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
        listContainer: HistoryRepository,
        emptyView: PageStyle,
        iconProvider: AppDispatchers,
        sectionLabels: DirectoryProvider,
    ) {
        kind = 10
        primary = listReader
        secondary = listContainer
        tertiary = emptyView
        quaternary = iconProvider
        quinary = sectionLabels
        senary = organizationInterface.getString(R.string.action_history)
    }

    constructor(
        viewStateManager: Application,
        scrapersPage: DownloadsRepository,
        appInstallResolver: ListPageReader,
        intentInterceptorDialog: PageStyle,
        siteBlockDialog: AppDispatchers,
        clipboardClientFactory: DirectoryProvider,
    ) {
        kind = 9
        primary = viewStateManager
        secondary = scrapersPage
        tertiary = appInstallResolver
        quaternary = intentInterceptorDialog
        quinary = siteBlockDialog
        senary = clipboardClientFactory
    }

    constructor(
        downloadQueue: Context?,
        refreshContainer: HostBridge?,
        pageAnalyzer: ContentTracker,
        scrapers: DataBinder?,
        uiWidgets: JobRunner,
        themeManager: KeyValueStore?,
    ) {
        kind = 4
        primary = downloadQueue
        secondary = refreshContainer
        tertiary = pageAnalyzer
        quaternary = scrapers
        quinary = uiWidgets
        senary = themeManager
    }

    /**
     * kind comes last here, unlike in the other constructors.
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

    constructor(owner: TaskOwner?, scope: TaskScope?) {
        kind = 12
        val processor = BatchProcessor(3.toByte())
        primary = owner
        secondary = processor
        tertiary = scope
        quaternary = AtomicFactory.booleanOf(false)
        quinary = ChannelFactory.create(Int.MAX_VALUE, null, UndeliveredHandler(this, 2.toByte()), 2)
        // Buffer that handleError fills with drained items and clears after each delivery.
        senary = ArrayDeque<Any?>()
    }

    constructor(
        parent: ParentComponent?,
        loader: ResourceLoader?,
        registry: SourceRegistry?,
        sink: OutputSink?,
        queueSettings: QueueSettings?,
        featureFlags: FeatureFlags?,
        owner: ParentComponent?,
    ) {
        kind = 3
        primary = loader
        secondary = registry
        tertiary = sink
        quaternary = queueSettings
        quinary = featureFlags
        senary = owner
    }

    constructor(period: TimelinePeriod?) {
        kind = 6
        primary = period
        // Starts empty, so the first computeSelection has no old timelines to fall back on;
        // quaternary to senary stay null until set, and addEntry skips null locations.
        secondary = ArrayFrozenList.EMPTY
        tertiary = FrozenMap.EMPTY
    }

    // ===== addEntry =====
    fun addEntry(list: FrozenMapBuilder<PeriodId, MediaTimeline>, location: PeriodId?, value: MediaTimeline) {
        // A null location adds nothing. When the new timeline no longer contains the period, the
        // timeline last stored for it in tertiary is kept; if there is none, the period is
        // dropped.
        if (location != null) {
            if (value.getIndexOfPeriod(location.periodUid) != -1) {
                list.put(location, value)
            } else {
                @Suppress("UNCHECKED_CAST")
                val value2 = (tertiary as FrozenMap<PeriodId, MediaTimeline>)[location] as MediaTimeline?
                if (value2 != null) {
                    list.put(location, value2)
                }
            }
        }
    }

    override suspend fun buildPage(): Any? {
        return when (kind.toInt()) {
            // Kind 9 keeps its dispatchers in quinary; every other kind reads them from
            // quaternary, where the kind-10 constructor puts them.
            9 -> CoroutineBuilders.runWithContext((quinary as AppDispatchers).io, PageTask(this, null, 6.toByte()))
            else -> CoroutineBuilders.runWithContext((quaternary as AppDispatchers).io, PageTask(this, null, 8.toByte()))
        }
    }

    // ===== handleError =====
    fun handleError(error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val errors = senary as ArrayDeque<Any?>
        val scope = quinary as ItemChannel

        // When closing does not succeed, nothing is drained or delivered.
        if (!scope.closeWithCause(error, false)) return

        val scopeElement = scope.pollNext()
        var exceptions = scopeElement

        // Collect everything still buffered after closing and hand it over in one batch
        while (exceptions !is ClosedResult) {
            ReceiveResults.checkValue(exceptions)
            errors.addLast(exceptions)
            exceptions = scope.pollNext()
        }

        if (!errors.isEmpty()) {
            // The callback gets a copy, so clearing the deque afterwards does not empty the list
            // it received.
            val results = ArrayList<Any?>(errors)
            (secondary as ItemsCallback).onItems(results)
            errors.clear()
        }
    }

    override suspend fun clearSavedTabs() {
        val storage = senary as BundleStorage
        CoroutineBuilders.runWithContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleStorageTask(storage, null, 0.toByte()),
        )
    }

    suspend fun downloadsPageFile(): File {
        // The result of mkdirs is ignored, so an existing directory is fine. Used by kind 9, whose
        // senary holds the DirectoryProvider.
        val directory = (senary as DirectoryProvider).resolveDirectory() as File
        directory.mkdirs()
        return File(directory, "downloads.html")
    }

    override fun get(): Any {
        return when (kind.toInt()) {
            // Kind 8 builds a kind-7 manager from the providers in its slots; any other kind
            // builds a TabGroupRepository, taking TabEvents from both quaternary and quinary.
            8 -> {
                val application = (primary as InstanceProvider<*>).get() as Application
                val bookmarkPage = (secondary as InstanceProvider<*>).get() as BookmarkPageInitializer
                val homePage = (tertiary as InstanceProvider<*>).get() as HomePageInitializer
                val downloadsPage = (quaternary as InstanceProvider<*>).get() as DownloadPageInitializer
                val historyPage = (quinary as InstanceProvider<*>).get() as HistoryPageInitializer
                val dependencies = (senary as FixedInstance<*>).value as SessionStoreDependencies
                SessionTabsManager(application, bookmarkPage, homePage, downloadsPage, historyPage, dependencies)
            }
            else -> {
                val database = (primary as CachedProvider<*>).get() as TabDatabase
                val settings = (secondary as FixedInstance<*>).value as TabSettings
                val workspaces = (tertiary as FixedInstance<*>).value as TabWorkspaces
                val events = (quaternary as InstanceProvider<*>).get() as TabEvents
                val events2 = (quinary as InstanceProvider<*>).get() as TabEvents
                val dispatchers = (senary as InstanceProvider<*>).get() as AppDispatchers
                TabGroupRepository(database, settings, workspaces, events, events2, dispatchers)
            }
        }
    }

    suspend fun historyPageFile(): File {
        // Kind 10 keeps its DirectoryProvider in quinary.
        val directory = (quinary as DirectoryProvider).resolveDirectory() as File
        directory.mkdirs()
        return File(directory, "history.html")
    }

    override suspend fun restoreTabs(): List<RestoredTab> {
        val homePage = tertiary as HomePageInitializer
        val storage = senary as BundleStorage
        val bundle = CoroutineBuilders.runWithContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleStorageTask(storage, null, 1.toByte()),
        ) as Bundle?
        if (bundle != null) {
            // Only keys written as "WEBVIEW_<index>" mark a tab; the TITLE_, ID_ and other keys
            // are looked up through the suffix taken from it.
            val tabKeys = bundle.keySet()
                .filter { it.startsWith("WEBVIEW_", false) }
                .sortedWith(TabKeyComparator(this))
            val savedTabs = tabKeys.mapNotNull { key ->
                val state = bundle.getBundle(key)
                if (state != null) {
                    // For "WEBVIEW_3" the suffix is "3", which selects "TITLE_3", "ID_3" and so
                    // on, as written by saveTabs.
                    val suffix = cleanupTabListener(key)
                    val title = bundle.getString("TITLE_$suffix")
                    // A missing id reads as -1.
                    val id = bundle.getInt("ID_$suffix", -1)
                    val groupId = bundle.getInt("GROUP_ID_$suffix", -1)
                    val groupName = bundle.getString("GROUP_NAME_$suffix")
                    // A group is rebuilt only when both its id and name were saved; a color name
                    // that matches no TabGroupColor entry falls back to GREY.
                    val group = if (groupId != -1 && groupName != null) {
                        val color = TabGroupColor.entries.firstOrNull {
                            it.name == bundle.getString("GROUP_COLOR_$suffix")
                        } ?: TabGroupColor.GREY
                        TabGroup(groupId, groupName, color)
                    } else {
                        null
                    }
                    val workspace = bundle.getString("WORKSPACE_$suffix")
                    SavedTab(state, title, id, group, workspace)
                } else {
                    null
                }
            }
            return savedTabs.map { savedTab ->
                val state = savedTab.state
                val url = state.getString("URL_KEY")
                var initializer: TabInitializer? = null
                if (url != null) {
                    // Any URL that is not a bookmark, downloads or history page goes to the home
                    // page initializer, so the bundle fallback below is reached only when the
                    // state has no URL_KEY or the chosen slot is null.
                    initializer = when {
                        SpecialPageUrls.isBookmarkUrl(url) -> secondary as BookmarkPageInitializer?
                        SpecialPageUrls.isDownloadsUrl(url) -> quaternary as DownloadPageInitializer?
                        SpecialPageUrls.isStartPageUrl(url) || !SpecialPageUrls.isHistoryUrl(url) -> homePage
                        else -> quinary as HistoryPageInitializer?
                    }
                }
                // Tabs without a special page URL are restored from their saved web view state
                if (initializer == null) {
                    initializer = BundleInitializer(state)
                }
                // A tab saved without a title gets the frozen-tab label.
                val title = savedTab.title ?: (primary as Application).getString(R.string.tab_frozen)
                RestoredTab(state, initializer, title, savedTab.id, savedTab.group, savedTab.workspace)
            }
        }
        // Returned when storage yields no bundle.
        return emptyList()
    }

    override suspend fun saveTabs(tabs: List<*>) {
        val outState = Bundle(ClassLoader.getSystemClassLoader())
        // The list position becomes the key suffix, so restored tabs follow whatever order
        // TabKeyComparator gives these keys.
        for ((index, item) in tabs.withIndex()) {
            val tab = item as BrowserTab
            if (!SpecialPageUrls.isSpecialUrl(tab.currentUrl())) {
                outState.putBundle("WEBVIEW_$index", tab.saveState())
            } else {
                // Special pages only need their URL to be rebuilt
                val urlState = Bundle()
                // "URL_KEY" is the same key restoreTabs reads to pick the initializer.
                urlState.putString("URL_KEY", tab.currentUrl())
                outState.putBundle("WEBVIEW_$index", urlState)
            }
            outState.putString("TITLE_$index", tab.currentTitle())
            outState.putInt("ID_$index", tab.id)
            val workspace = tab.workspace
            // Workspace and group keys are written only when present; restoreTabs treats their
            // absence as no workspace and no group.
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
        CoroutineBuilders.runWithContext(
            (storage.dispatchers as AppDispatchers).io,
            BundleWriteTask(storage, outState, null, 16.toByte()),
        )
    }

    // ===== getTintListForDrawable (public) =====
    fun getTintListForDrawable(context: Context, drawableId: Int): ColorStateList? {
        return when (drawableId) {
            R.drawable.abc_edit_text_material -> ColorResources.getColorStateList(context, R.color.abc_tint_edittext)

            R.drawable.abc_switch_track_mtrl_alpha -> ColorResources.getColorStateList(context, R.color.abc_tint_switch_track)

            R.drawable.abc_switch_thumb_material -> {
                // ColorStateList takes the first state set that matches, so disabled must come
                // before checked and the EMPTY_STATES entry must stay last.
                val states = arrayOfNulls<IntArray>(3)
                val colors = IntArray(3)
                val switchColor = ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)

                // A stateful theme list supplies its own disabled color; otherwise the disabled
                // color is derived from the single theme color.
                if (switchColor != null && switchColor.isStateful) {
                    states[0] = ThemeColorUtils.DISABLED_STATES
                    colors[0] = switchColor.getColorForState(states[0], 0)

                    states[1] = ThemeColorUtils.CHECKED_STATES
                    colors[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)

                    states[2] = ThemeColorUtils.EMPTY_STATES
                    colors[2] = switchColor.defaultColor
                } else {
                    states[0] = ThemeColorUtils.DISABLED_STATES
                    colors[0] = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)

                    states[1] = ThemeColorUtils.CHECKED_STATES
                    colors[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)

                    states[2] = ThemeColorUtils.EMPTY_STATES
                    colors[2] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                }

                ColorStateList(states, colors)
            }

            R.drawable.abc_btn_default_mtrl_shape ->
                createTintList(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorButtonNormal))

            // A base color of 0 leaves the default state transparent, so only the disabled,
            // focused and pressed states show a color.
            R.drawable.abc_btn_borderless_material -> createTintList(context, 0)

            R.drawable.abc_btn_colored_material ->
                createTintList(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorAccent))

            R.drawable.abc_spinner_mtrl_am_alpha,
            R.drawable.abc_spinner_textfield_background_material ->
                ColorResources.getColorStateList(context, R.color.abc_tint_spinner)

            else -> when {
                // Only the secondary, quinary and senary arrays are consulted here; these slots
                // hold IntArrays only in instances built by the byte constructor with a kind other
                // than 1 or 5.
                containsResourceId(secondary as IntArray, drawableId) ->
                    ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)

                containsResourceId(quinary as IntArray, drawableId) ->
                    ColorResources.getColorStateList(context, R.color.abc_tint_default)

                containsResourceId(senary as IntArray, drawableId) ->
                    ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable)

                drawableId == R.drawable.abc_seekbar_thumb_material ->
                    ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb)

                else -> null
            }
        }
    }

    // ===== readPublicSuffixList =====
    @Throws(IOException::class)
    fun readPublicSuffixList(): ByteSource? {
        val platform = NetworkPlatform.current as ContextAwarePlatform?
        val context = platform?.getApplicationContext()
        val assets = context?.assets
        if (assets == null) {
            // A null build fingerprint is taken to mean a plain JVM unit test rather than a
            // device, which only changes the reported message; both paths return null.
            if (Build.FINGERPRINT == null) {
                ErrorReporter.illegalState("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
                return null
            }
            ErrorReporter.illegalState("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
            return null
        }
        // senary holds the asset name set by the kind-1 constructor.
        return StreamSources.fromInputStream(assets.open(senary as String))
    }

    // ===== loadPublicSuffixDatabase =====
    @Throws(IOException::class)
    fun loadPublicSuffixDatabase() {
        // The latch in secondary is counted down in the finally block, so threads waiting on it
        // are released even when reading the list throws; they then find tertiary and quaternary
        // still unset.
        try {
            val buffer = BufferedByteReader(readPublicSuffixList())
            // Two length-prefixed blocks: the rules, then the exception rules
            val (bufferInt, bufferExt) = buffer.use {
                // Each block is an int length followed by that many bytes, so the two reads must
                // stay in this order; a first int of 5 yields a 5-byte rule block, and the int
                // after those bytes sizes the exception block.
                it.readBytes(it.readInt()) to it.readBytes(it.readInt())
            }

            // Both arrays are stored together under the instance lock, so a reader holding the
            // same lock never sees new rules paired with old exceptions.
            synchronized(this) {
                tertiary = bufferInt
                quaternary = bufferExt
            }
        } finally {
            (secondary as CountDownLatch).countDown()
        }
    }

    // ===== computeSelection =====
    fun computeSelection(capturedValue: MediaTimeline) {
        val selectedTabs = FrozenMapBuilder<PeriodId, MediaTimeline>(4)

        @Suppress("UNCHECKED_CAST")
        val selectedLocations = secondary as FrozenList<PeriodId?>
        // With candidate locations, each is added, plus quaternary if not already listed. Without
        // them, quinary, senary and quaternary are added in that order, each skipped if equal to
        // one already added, so the builder never gets the same key twice from these slots.
        if (selectedLocations.isNotEmpty()) {
            for (location in selectedLocations) {
                addEntry(selectedTabs, location, capturedValue)
            }
            if (!selectedLocations.contains(quaternary as PeriodId?)) {
                addEntry(selectedTabs, quaternary as PeriodId?, capturedValue)
            }
        } else {
            addEntry(selectedTabs, quinary as PeriodId?, capturedValue)
            if (!Objects.equals(senary, quinary)) {
                addEntry(selectedTabs, senary as PeriodId?, capturedValue)
            }
            if (!Objects.equals(quaternary, quinary) &&
                !Objects.equals(quaternary, senary)) {
                addEntry(selectedTabs, quaternary as PeriodId?, capturedValue)
            }
        }

        // This replaces the map that addEntry reads as its fallback, so it must stay after every
        // addEntry call above.
        tertiary = selectedTabs.build(true)
    }

    companion object {
        // ===== containsResourceId =====
        @JvmStatic
        fun containsResourceId(ids: IntArray, id: Int): Boolean {
            for (item in ids) {
                if (item == id) return true
            }
            return false
        }

        // ===== createTintList =====
        @JvmStatic
        fun createTintList(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val highlightColor = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            val states = arrayOfNulls<IntArray>(4)

            // States are matched in order: disabled, focused, pressed, then the default. Focused
            // and pressed get the same color, the highlight composited over the base.
            states[0] = ThemeColorUtils.DISABLED_STATES
            states[1] = ThemeColorUtils.FOCUSED_STATES
            val focusedColor = ColorMixer.compositeColors(highlightColor, baseColor)

            states[2] = ThemeColorUtils.PRESSED_STATES
            val pressedColor = ColorMixer.compositeColors(highlightColor, baseColor)

            states[3] = ThemeColorUtils.EMPTY_STATES
            colors[1] = focusedColor
            colors[2] = pressedColor
            colors[3] = baseColor

            return ColorStateList(states, colors)
        }

        // ===== cleanupTabListener =====
        /** Returns the part of the key after its underscore, or an empty string. */
        @JvmStatic
        fun cleanupTabListener(resourceKey: String): String {
            // The key is split at the first underscore: "GROUP_ID_2" gives "ID_2", and "WEBVIEW_"
            // gives an empty string.
            val underscoreIndex = resourceKey.indexOf('_')
            return if (underscoreIndex >= 0 && underscoreIndex < resourceKey.length) {
                resourceKey.substring(underscoreIndex + 1)
            } else {
                ""
            }
        }

        /**
         * Returns the first candidate period id that matches the player's current period and
         * position, or the fallback when there are no candidates and it matches.
         */
        @JvmStatic
        fun findBestMatch(
            previewDialogFactory: PlaybackPlayer,
            previewHandler: FrozenList<*>,
            triggeringComponent: PeriodId?,
            playlistUiFactory: TimelinePeriod,
        ): PeriodId? {
            val player = previewDialogFactory as PlaybackPlayerImpl

            val timeline = player.getCurrentTimeline()
            val periodIndex = player.getCurrentPeriodIndex()

            val media: Any? = if (timeline.isEmpty()) null else timeline.getUidOfPeriod(periodIndex)

            val adGroupIndex = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                // Content position is in milliseconds; it is converted to microseconds and shifted
                // by positionInWindowUs, which getPeriod has just filled for this period. For
                // example, 2000 ms with an offset of 500000 us gives 1500000 us.
                timeline.getPeriod(periodIndex, playlistUiFactory, false).getAdGroupIndexAfterPositionUs(
                    TimeUnits.msToUs(player.getContentPosition()) - playlistUiFactory.positionInWindowUs
                )
            } else {
                -1
            }

            for (i in 0 until previewHandler.size) {
                val r = previewHandler[i] as PeriodId
                if (matchesEntry(
                        r, media, player.isPlayingAd(), player.getCurrentAdGroupIndex(),
                        player.getCurrentAdIndexInAdGroup(), adGroupIndex
                    )
                ) return r
            }

            // The fallback is tried only when there are no candidates; with candidates and no
            // match, null is returned even if the fallback would match.
            if (previewHandler.isEmpty() && triggeringComponent != null &&
                matchesEntry(
                    triggeringComponent, media, player.isPlayingAd(), player.getCurrentAdGroupIndex(),
                    player.getCurrentAdIndexInAdGroup(), adGroupIndex
                )
            ) {
                return triggeringComponent
            }

            return null
        }

        // ===== createRatingDrawable =====
        /** Builds a three-layer star drawable (background, secondary progress, progress). */
        @JvmStatic
        fun createRatingDrawable(sessionId: DrawableLoader, context: Context, imageResId: Int): LayerDrawable {
            val drawables = arrayOfNulls<Drawable>(3)
            val dimension = context.resources.getDimensionPixelSize(imageResId)

            val fullStar = sessionId.getDrawable(context, R.drawable.abc_star_black_48dp)
            val halfStar = sessionId.getDrawable(context, R.drawable.abc_star_half_black_48dp)

            val starBitmap: BitmapDrawable
            val starBitmapCopy: BitmapDrawable

            // A bitmap already at the target size is reused; anything else is drawn into a new
            // dimension by dimension ARGB_8888 bitmap.
            if (fullStar is BitmapDrawable &&
                fullStar.intrinsicWidth == dimension &&
                fullStar.intrinsicHeight == dimension) {
                starBitmap = fullStar
                starBitmapCopy = BitmapDrawable(starBitmap.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                fullStar.setBounds(0, 0, dimension, dimension)
                fullStar.draw(canvas)
                starBitmap = BitmapDrawable(bitmap)
                starBitmapCopy = BitmapDrawable(bitmap)
            }

            // Only the progress layer repeats horizontally; the background layer shares the bitmap
            // but has its own tile mode.
            starBitmapCopy.setTileModeX(Shader.TileMode.REPEAT)

            val halfStarBitmap = if (halfStar is BitmapDrawable &&
                halfStar.intrinsicWidth == dimension &&
                halfStar.intrinsicHeight == dimension) {
                halfStar
            } else {
                val bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, dimension, dimension)
                halfStar.draw(canvas)
                BitmapDrawable(bitmap)
            }

            drawables[0] = starBitmap
            drawables[1] = halfStarBitmap
            drawables[2] = starBitmapCopy

            val layerDrawable = LayerDrawable(drawables)
            // ProgressBar finds its layers by these ids, so they must match the array order:
            // background, secondary progress, progress.
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        // ===== matchesEntry =====
        @JvmStatic
        fun matchesEntry(
            r: PeriodId,
            id: Any?,
            isForeignDownload: Boolean,
            startIndexOfReplacedRange: Int,
            addedLength: Int,
            publicSuffixPlusOne: Int,
        ): Boolean {
            val uid = r.periodUid
            val adGroup = r.adGroupIndex

            if (!uid.equals(id)) return false

            // While an ad plays, the entry must name the same ad group and ad index; otherwise it
            // must be a content entry (ad group -1) whose next ad group equals the one after the
            // current position.
            return if (isForeignDownload && adGroup == startIndexOfReplacedRange && r.adIndexInAdGroup == addedLength) true
            else if (!isForeignDownload && adGroup == -1 && r.nextAdGroupIndex == publicSuffixPlusOne) true
            else false
        }

        // ===== applyTint =====
        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate keeps the filter off other drawables that share this one's constant state.
            drawable.mutate().setColorFilter(TintFilters.createColorFilter(color, mode ?: TintFilters.DEFAULT_MODE))
        }
    }
}
