package unnamed

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.zenveria.app.BrowserApp
import com.zenveria.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The general section's rows (SettingsScreenContent 5): a TouchState over the strings, the browser
 * settings and the app. PreferenceOptionsLoader reads the same section (PreferenceOptionsNames.kt).
 */

/** The search engines' labels, in SearchEngineChoice's order. */
private val searchEngineLabels = intArrayOf(
    R.string.search_engine_home_config, R.string.search_engine_custom, R.string.search_engine_google,
    R.string.search_engine_bing, R.string.search_engine_duckduckgo, R.string.search_engine_yahoo,
    R.string.search_engine_baidu, R.string.search_engine_yandex, R.string.search_engine_ecosia,
    R.string.search_engine_startpage, R.string.search_engine_brave, R.string.search_engine_qwant,
)

/** The images row's label of a data saver mode. */
private fun DataSaverMode.labelRes(): Int = when (this) {
    DataSaverMode.ALWAYS -> R.string.data_saver_images_always
    DataSaverMode.UNMETERED -> R.string.data_saver_images_unmetered
    DataSaverMode.NEVER -> R.string.data_saver_images_never
}

/** The general section's switches by [kind]: 0 JavaScript, 1 colour mode, 2 Wi-Fi only downloads, any other save data. */
private fun TouchState.generalSwitch(kind: Int): Setting<Boolean> = when (kind) {
    0 -> preferences.javaScript
    1 -> preferences.colorMode
    2 -> preferences.wifiOnly
    else -> preferences.saveData
}

/** Stores a general switch (kinds as generalSwitch). */
class GeneralToggleLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        section.generalSwitch(kind.toInt()).set(enabled)
        return Unit
    }
}

/**
 * The general section's values: 0 colour mode, 3 Wi-Fi only downloads, 10 save data, 11 JavaScript
 * (the switches); 1 the user agent's label (a custom one shows its text), 8 the search engine's, 9
 * the search suggestions'.
 */
class GeneralValueLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val settings = section.preferences
        val strings = section.resources
        return when (kind.toInt()) {
            0 -> settings.colorMode.read()
            1 -> {
                val mode = settings.userAgentMode.read()
                val custom = settings.customUserAgent.read()
                if (mode == UserAgentMode.CUSTOM && custom.isNotBlank()) custom else mode.toLabel(strings)
            }
            3 -> settings.wifiOnly.read()
            8 -> strings.getString(searchEngineLabels[settings.services.read().ordinal])
            9 -> settings.providerSelection.read().toLabel(strings)
            10 -> settings.saveData.read()
            else -> settings.javaScript.read()
        }
    }
}

/** The choice lists of the user agent (kind 0), search suggestions (1) and images (any other) rows. */
class GeneralOptionsLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val loader = PreferenceOptionsLoader(section)
        return when (kind.toInt()) {
            0 -> loader.loadUserAgent()
            1 -> loader.loadSearchSuggestions()
            else -> loader.loadDataSaverMode()
        }
    }
}

/** The images row's summary: the label of when images load (kind 2, the only one). */
class DetailLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = section.resources.getString(section.dataSaverMode().labelRes())
}

/** The download folder row's summary: the folder downloads go to, under Downloads. */
class DownloadSummaryLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val folder = section.preferences.downloadFolder.read()
        return if (folder.isEmpty()) DownloadsPath.DOWNLOADS_PATH else DownloadsPath.DOWNLOADS_PATH + "/" + folder
    }
}

/**
 * A choice row's summary: kind 8 the home page (home, blank, bookmarks, or its address) of the
 * general section, 11 the proxy type of the proxy section.
 */
class SummaryLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = section.resources
        if (kind.toInt() == 11) {
            return strings.getString(
                when (section.preferences.proxyType.read().ordinal) {
                    0 -> R.string.proxy_type_http
                    else -> R.string.proxy_type_socks5
                }
            )
        }
        return when (val page = section.preferences.startPage.read()) {
            "about:home" -> strings.getString(R.string.action_homepage)
            "about:blank" -> strings.getString(R.string.action_blank)
            "about:bookmarks" -> strings.getString(R.string.action_bookmarks)
            else -> page
        }
    }
}

/** The search engine row's choices: every engine, the one in use selected. */
class SearchSuggestionChoice(
    private val section: TouchState,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = section.resources
        val options = searchEngineLabels.map { PreferenceOption(strings.getString(it)) }
        return PreferenceOptions(strings.getString(R.string.title_search_engine), options, section.preferences.services.read().ordinal)
    }
}

/**
 * Stores a picked choice of the general section by its index: 0 the user agent, 1 the download
 * folder (default or custom), 2 the connections per download, 3 the home page, 5 the search engine,
 * 6 the search suggestions, 7 the app language (0 the system's), any other when images load. A
 * custom user agent, folder, home page or search address answers with the text input for it.
 */
class GeneralSelectLambda(
    private val section: TouchState,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(picked: Any?): Any? {
        val index = (picked as Number).toInt()
        val settings = section.preferences
        val strings = section.resources
        when (kind.toInt()) {
            0 -> {
                val mode = UserAgentMode.entries[index]
                settings.userAgentMode.set(mode)
                if (mode == UserAgentMode.CUSTOM) {
                    return TextInputAction(
                        { Preference(strings.getString(R.string.title_user_agent), null, strings.getString(R.string.user_agent_custom_hint), settings.customUserAgent.read()) },
                        { text -> settings.customUserAgent.set((text as String).trim()) },
                    )
                }
            }
            1 -> {
                if (index == 0) {
                    settings.downloadFolder.set("")
                } else {
                    return TextInputAction(ResultLoader(section, 2.toByte())) { text -> settings.downloadFolder.set((text as String).trim().trim('/')) }
                }
            }
            // The download threads row offers 1 to 8 connections (ResultLoader 3).
            2 -> settings.threadCount.set(index + 1)
            3 -> when (index) {
                0 -> settings.startPage.set("about:home")
                1 -> settings.startPage.set("about:blank")
                2 -> settings.startPage.set("about:bookmarks")
                else -> return TextInputAction(
                    {
                        val page = settings.startPage.read()
                        Preference(strings.getString(R.string.home), null, 5, strings.getString(R.string.home_page_hint), if (page.startsWith("about:")) "" else page)
                    },
                    { text -> settings.startPage.set((text as String).trim()) },
                )
            }
            5 -> {
                val engine = SearchEngineChoice.entries[index]
                settings.services.set(engine)
                if (engine == SearchEngineChoice.CUSTOM) {
                    return TextInputAction(
                        { Preference(strings.getString(R.string.search_engine_custom), null, 5, strings.getString(R.string.search_engine_custom_hint), settings.stateHolder.read()) },
                        { text -> settings.stateHolder.set((text as String).trim()) },
                    )
                }
            }
            6 -> settings.providerSelection.set(SuggestionSource.entries[index])
            7 -> setAppLanguage(if (index == 0) null else AppLanguage.ENTRIES[index - 1].tag)
            else -> settings.dataSaverMode.set(DataSaverMode.entries[index])
        }
        return Unit
    }

    /**
     * Makes [tag] the app's language (null: the system's), where ConfigHelper reads it: from API 33
     * on AppCompat's application locales, below that the stored tag, applied at once.
     */
    private suspend fun setAppLanguage(tag: String?) {
        val app = section.app as BrowserApp
        if (Build.VERSION.SDK_INT >= 33) {
            withContext(Dispatchers.Main) {
                AppCompatDelegate.setApplicationLocales(if (tag == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(tag))
            }
        } else {
            val prefs = app.getSharedPreferences("app_language", 0).edit()
            (if (tag == null) prefs.remove("tag") else prefs.putString("tag", tag)).apply()
            ConfigHelper.applyAppLocale(app)
        }
    }
}
