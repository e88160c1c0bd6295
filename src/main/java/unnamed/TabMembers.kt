package unnamed

import android.webkit.WebView

// The names the browser presenter and the tab list read a tab's members by, for WebTabController's own.

fun WebTabController.currentUrl(): String? = getUrl()

fun WebTabController.url(): String? = getUrl()

val WebTabController.url: String?
    get() = getUrl()

fun WebTabController.title(): String = getTitle()

val WebTabController.title: String
    get() = getTitle()

val WebTabController.id: Int
    get() = tabId

/** The tab's group: the presenter calls WebTabController's tabRef its group. */
var WebTabController.group: TabGroup?
    get() = tabRef
    set(value) {
        tabRef = value
    }

fun WebTabController.webView(): WebView? = getWebView()

fun WebTabController.getChromeClient(): BrowserChromeClient = chromeClient()

suspend fun WebTabController.canGoBack2(): Boolean = canGoBack()

suspend fun WebTabController.goBack2() = goBack()

suspend fun WebTabController.canGoForward2(): Boolean = canGoForward()

suspend fun WebTabController.goForward2() = goForward()

suspend fun WebTabController.stopLoading2() = stopLoading()

suspend fun WebTabController.findInPage(query: String) = findAll(query)

suspend fun WebTabController.getCertificate2(): CertificateInfo? = certificateInfo()

/** The opener's group, which a link opened from the tab joins. */
val WebTabController.origin: TabGroup?
    get() = tabRef

/** The workspace the tab belongs to (its label). */
val WebTabController.ownerId: String?
    get() = label

/** A tab source that loads an address (the presenter's name for DispatchTask's String form). */
typealias UrlRequest = DispatchTask

/** An address typed or scanned by the user, loaded like any other. */
typealias UrlInput = DispatchTask

/** Loads one of the browser's own pages (home, bookmarks, downloads, history) in the tab. */
fun WebTabController.showPage(page: UrlHandler) = loadSource(page)

/** The whole page as one picture, for the long screenshot. */
suspend fun WebTabController.captureFullPage(): android.graphics.Bitmap? = WebViewScreenshotter(this).capture()

/** Shows [url] in the address bar for the tab (a typed address, before it loads). */
fun WebTabController.setUrl(url: String?) {
    urlState.value = url
}

fun WebTabController.clearUrl() = setUrl(null)

suspend fun WebTabController.awaitWebView(): WebView = withWebView()

/** The address the toolbar shows for the tab (what recorded macros are keyed by). */
val WebTabController.toolbarState: String?
    get() = getUrl()
