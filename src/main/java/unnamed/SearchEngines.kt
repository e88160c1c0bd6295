package unnamed

import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil
import com.zenveria.app.R

/**
 * A search engine of the address bar, one slot of ItemCatalog: the home config's engine
 * (SearchEngineOption), the user's own address (BlankHomeOption) or one of the ten built in
 * (HomeOptionItem). [url] is the search address, %s standing for the query.
 */
sealed class HomeOption {
    abstract val titleRes: Int
    abstract val url: String

    /** The address that searches for [query] (encoded) with this engine. */
    fun searchUrl(query: String): String {
        val encoded = Uri.encode(query)
        // An address without %s gets the query appended.
        return if (url.contains("%s")) url.replace("%s", encoded) else url + encoded
    }
}

/** The engine the home config names: its name and search address. */
class SearchEngine(val name: String, val url: String)

/** The home config's engine (ItemCatalog slot 0). */
class SearchEngineOption(val engine: SearchEngine) : HomeOption() {
    override val titleRes: Int get() = R.string.search_engine_home
    override val url: String get() = engine.url
}

/** The user's own search address (ItemCatalog slot 1); the settings show it as its label. */
class BlankHomeOption(val label: String) : HomeOption() {
    override val titleRes: Int get() = R.string.search_engine_custom
    override val url: String get() = label
}

/** A built-in engine; [kind] picks it from the ten. */
class HomeOptionItem(val kind: Int) : HomeOption() {
    override val titleRes: Int get() = TITLES[kind]
    override val url: String get() = URLS[kind]

    companion object {
        val TITLES = intArrayOf(
            R.string.search_engine_ecosia, R.string.search_engine_bing, R.string.search_engine_yandex,
            R.string.search_engine_baidu, R.string.search_engine_google, R.string.search_engine_qwant,
            R.string.search_engine_brave, R.string.search_engine_yahoo, R.string.search_engine_duckduckgo,
            R.string.search_engine_startpage,
        )
        val URLS = arrayOf(
            "https://www.ecosia.org/search?q=%s", "https://www.bing.com/search?q=%s", "https://yandex.com/search/?text=%s",
            "https://www.baidu.com/s?wd=%s", "https://www.google.com/search?q=%s", "https://www.qwant.com/?q=%s",
            "https://search.brave.com/search?q=%s", "https://search.yahoo.com/search?p=%s", "https://duckduckgo.com/?q=%s",
            "https://www.startpage.com/do/search?query=%s",
        )
    }
}

/** The search engine setting (BrowserSettings.services): ItemCatalog's slots in their order. */
enum class SearchEngineChoice {
    HOME_CONFIG, CUSTOM, GOOGLE, BING, DUCKDUCKGO, YAHOO, BAIDU, YANDEX, ECOSIA, STARTPAGE, BRAVE, QWANT,
}

/**
 * What the address bar loads for typed [text]: a web address as it is (a host-like word without
 * spaces gets https://), anything else searched with [engine].
 */
fun mapStatus(engine: HomeOption, text: String): String {
    val query = text.trim()
    return when {
        URLUtil.isNetworkUrl(query) || URLUtil.isFileUrl(query) || URLUtil.isAboutUrl(query) -> query
        !query.contains(' ') && Patterns.WEB_URL.matcher(query).matches() -> "https://$query"
        else -> engine.searchUrl(query)
    }
}
