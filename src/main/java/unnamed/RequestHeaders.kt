package unnamed

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings

/**
 * The request headers a media stream opened from the browser is played with: the page's cookies
 * for its URL, the referring page and the browser's user agent.
 */
object RequestHeaders {
    @JvmStatic
    fun build(context: Context, url: String, referrer: String?): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        CookieManager.getInstance().getCookie(url)?.let { headers["Cookie"] = it }
        if (!referrer.isNullOrEmpty()) {
            headers["Referer"] = referrer
        }
        headers["User-Agent"] = WebSettings.getDefaultUserAgent(context)
        return headers
    }
}
