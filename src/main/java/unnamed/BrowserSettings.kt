package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow

/**
 * The browser's settings, kept in the DataStore "settings". DataStore allows one instance per file
 * in a process, so the app makes one BrowserSettings.
 */
class BrowserSettings(application: Application) {
    private val store = PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("settings") }

    /** Every change to any setting. */
    val changes: Flow<Preferences> get() = store.data

    private fun flag(name: String, default: Boolean): Setting<Boolean> {
        val key = booleanPreferencesKey(name)
        return Setting(store, { it[key] ?: default }, { prefs, value -> prefs[key] = value })
    }

    private fun text(name: String, default: String): Setting<String> {
        val key = stringPreferencesKey(name)
        return Setting(store, { it[key] ?: default }, { prefs, value -> prefs[key] = value })
    }

    /** A number that may be unset (null). */
    private fun number(name: String): Setting<Int?> {
        val key = intPreferencesKey(name)
        return Setting(store, { it[key] }, { prefs, value -> if (value == null) prefs.remove(key) else prefs[key] = value })
    }

    private inline fun <reified E : Enum<E>> choice(name: String, default: E): Setting<E> {
        val key = stringPreferencesKey(name)
        return Setting(
            store,
            { prefs -> prefs[key]?.let { stored -> enumValues<E>().firstOrNull { it.name == stored } } ?: default },
            { prefs, value -> prefs[key] = value.name },
        )
    }

    val javaScript = flag("javascript", true)
    val cookies = flag("cookies", true)
    val thirdPartyCookies = flag("third_party_cookies", false)
    val forceDarkPages = flag("force_dark_pages", false)
    val renderingMode = choice("rendering_mode", RenderingMode.NORMAL)
    val textSize = choice("text_size", TextSize.NORMAL)
    val textEncoding = text("text_encoding", "UTF-8")
    val wideViewPort = flag("wide_viewport", true)
    val overviewMode = flag("overview_mode", true)
    val textReflow = flag("text_reflow", false)
    val popupBlocking = flag("popup_blocking", true)
    val geolocation = flag("geolocation", true)
    val loadImages = flag("load_images", true)
    val doNotTrack = flag("do_not_track", false)
    val saveData = flag("save_data", false)
    val maskRequestedWith = flag("mask_requested_with", true)
    val stripTrackingParams = flag("strip_tracking_params", true)
    val httpsUpgrade = flag("https_upgrade", true)
    val openLinksInApps = flag("open_links_in_apps", true)
    val userAgentMode = choice("user_agent", UserAgentMode.DEVICE)
    val customUserAgent = text("custom_user_agent", "")
    val startPage = text("start_page", "about:home")
    val proxyEnabled = flag("proxy_enabled", false)
    val proxyType = choice("proxy_type", ProxyType.HTTP)
    val proxyHost = text("proxy_host", "")
    val proxyPort = number("proxy_port")
    /** Save the open tabs and bring them back at the next start. */
    val persistTabs = flag("restore_tabs", true)
    /** Few tabs keep a live WebView at once (the advanced section's "limit active tabs"). */
    val limitActiveTabs = flag("limit_active_tabs", false)
    /** What the address bar shows of a page (UrlContents). */
    val urlContents = choice("url_contents", UrlContents.URL)

    /** When pages load without images (data saver). */
    val dataSaverMode = choice("data_saver_mode", DataSaverMode.NEVER)
    /** Block ads: the ad blocker's filter rules apply to the pages' requests (FilterLoadContext). */
    val blocking = flag("block_ads", true)
    /** The address bar takes the colour a page asks for (its theme colour). */
    val colorMode = flag("color_mode", true)
    /** Extended element hiding: common ad containers are hidden beside the filter lists' rules. */
    val extendedHiding = flag("extended_hiding", false)
    /** Pages may ask for the camera, the microphone and other device permissions. */
    val permissionPrompts = flag("permission_prompts", true)
    /**
     * The folder under Downloads that downloads are saved to, and archives extracted into (each in
     * a folder of its name); empty means Downloads itself.
     */
    val downloadFolder = text("download_folder", "")
    /** Downloads wait for an unmetered network. */
    val wifiOnly = flag("download_wifi_only", false)
    /** How many connections one download uses. */
    val threadCount = count("download_threads", 4)

    private fun count(name: String, default: Int): Setting<Int> {
        val key = intPreferencesKey(name)
        return Setting(store, { it[key] ?: default }, { prefs, value -> prefs[key] = value })
    }
    val fingerprintProtection = flag("fingerprint_protection", false)
    /** Incognito tabs open only after the device's screen lock is passed. */
    val incognitoLock = flag("incognito_lock", false)
    val webRtc = flag("webrtc", true)
    /** What the browser window clears when it quits (ExitHandler). */
    val clearCacheOnExit = flag("clear_cache_exit", false)
    val clearHistoryOnExit = flag("clear_history_exit", false)
    val clearCookiesOnExit = flag("clear_cookies_exit", false)
    val clearWebStorageOnExit = flag("clear_web_storage_exit", false)
    /** The app's theme (ThemableActivity, ThemeRepository). */
    val theme = choice("theme", ThemeMode.SYSTEM)
    val tabStyle = choice("tab_style", TabStyle.DESKTOP)
    val fullScreenOption = flag("full_screen_option", false)
    val fullscreen = flag("fullscreen", false)
    val blackStatusBar = flag("black_status_bar", false)
    /** The address bar's search engine (ItemCatalog's slots; ItemCatalog reads it as services). */
    val services = choice("search_engine", SearchEngineChoice.DUCKDUCKGO)
    /** Where the address bar's search suggestions come from (ItemCatalog.selectProvider). */
    val providerSelection = choice("search_suggestions", SuggestionSource.NONE)
    /** The custom search engine's address, %s for the query (ItemCatalog's stateHolder). */
    val stateHolder = text("search_engine_custom", "")
    /** Whether the address bar offers to bookmark web pages (the presenter's featureSettings.preferences). */
    val preferences = flag("bookmark_button", true)
    /** Whether the toolbar hides while the page scrolls (ToolbarVisibility SHOW/HIDE instead of FIXED). */
    val autoHideToolbar = flag("auto_hide_toolbar", false)
    /** What the tab button does (AutomationViewModel.observeRecordingMode): RecordingMode. */
    val serviceHolder = choice("tab_button", RecordingMode.MODE_RECORD)
    /**
     * The address of search suggestion source [number] (1-5: providerSelection's sources after
     * none), %s for the query; while it is empty, that source offers no suggestions (WebSuggestions).
     */
    fun suggestionAddress(number: Int): Setting<String> = text("search_suggestions_address_$number", "")
}
