package unnamed

/**
 * The settings a tab's WebView and its client work with. ResourceHandle.createWebView applies them
 * to a new WebView; BrowserWebViewClient reads the URL rules on every load, so a changed value takes
 * effect in the open tabs at once.
 */
class WebViewConfig {
    @JvmField @Volatile var javaScript: Boolean = true
    @JvmField @Volatile var acceptCookies: Boolean = true
    @JvmField @Volatile var blockThirdPartyCookies: Boolean = true
    @JvmField @Volatile var algorithmicDarkening: Boolean = false
    @JvmField @Volatile var colorFilter: RenderingMode = RenderingMode.NORMAL
    @JvmField @Volatile var textZoom: TextSize = TextSize.NORMAL
    @JvmField @Volatile var textEncoding: String = "UTF-8"
    @JvmField @Volatile var wideViewPort: Boolean = true
    @JvmField @Volatile var overviewMode: Boolean = true
    @JvmField @Volatile var textAutosizing: Boolean = false
    @JvmField @Volatile var disablePopups: Boolean = false
    @JvmField @Volatile var disableNewTabs: Boolean = false
    @JvmField @Volatile var disableWindows: Boolean = false
    @JvmField @Volatile var multipleWindows: Boolean = true
    @JvmField @Volatile var geolocation: Boolean = true
    @JvmField @Volatile var blockImages: Boolean = false
    @JvmField @Volatile var userAgent: String? = null
    @JvmField @Volatile var stripTrackingParams: Boolean = true
    @JvmField @Volatile var upgradeToHttps: Boolean = true
    @JvmField @Volatile var openLinksInApps: Boolean = true
    /** Text reflow: fit the text to the width after a zoom. */
    @JvmField @Volatile var restoreZoom: Boolean = false
    @JvmField @Volatile var extendedHiding: Boolean = false
}
