package unnamed

import android.net.Uri
import android.webkit.JavascriptInterface
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * The page's side of element hiding (window.bbElementHiding): the element-hiding script asks it for
 * the selectors to hide on its page. page(url, top) gives {"selectors": [...], "generic": bool} or
 * null when nothing is hidden there; generic(url, keys) gives the generic selectors for the classes
 * and ids the page has. Nothing is hidden before the filter lists are loaded, on allowed sites, or on
 * pages a $document (or $elemhide) exception lets through.
 */
class ElementHidingBridge(
    private val blocker: FilterLoadContext,
    private val scope: CoroutineScope,
    private val isExempt: (String) -> Boolean,
) {
    private fun hostOf(url: String): String? =
        Uri.parse(url).host?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }

    private fun filtersFor(url: String, host: String): FilterSet? {
        val filters = blocker.filters ?: return null
        if (isExempt(url) || blocker.isAllowlisted(filters, url, host)) {
            return null
        }
        return filters
    }

    @JavascriptInterface
    fun page(url: String, top: Boolean): String {
        val host = hostOf(url) ?: return "null"
        val filters = filtersFor(url, host) ?: return "null"
        val selectors = filters.cosmetic.pageSelectors(host, true)
        return JSONObject().put("selectors", JSONArray(selectors)).put("generic", true).toString()
    }

    @JavascriptInterface
    fun generic(url: String, keys: String): String {
        val host = hostOf(url) ?: return "[]"
        val filters = filtersFor(url, host) ?: return "[]"
        val array = JSONArray(keys)
        val list = (0 until array.length()).map { array.getString(it) }
        return JSONArray(filters.cosmetic.genericSelectors(host, list)).toString()
    }
}
