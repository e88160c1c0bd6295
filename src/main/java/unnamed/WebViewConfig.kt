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
    /** Fingerprint protection: the app session's script (FingerprintProtectionHandler) runs in every page. */
    @JvmField @Volatile var fingerprintProtection: Boolean = false

    /**
     * Takes the values the browser's settings give now: for a new tab (TabGroupRepository), and again
     * for an open one when a setting changes (TabJob 9).
     */
    suspend fun read(settings: BrowserSettings): WebViewConfig {
        javaScript = settings.javaScript.fetchData()
        acceptCookies = settings.cookies.fetchData()
        blockThirdPartyCookies = !settings.thirdPartyCookies.fetchData()
        algorithmicDarkening = settings.forceDarkPages.fetchData()
        colorFilter = settings.renderingMode.fetchData()
        textZoom = settings.textSize.fetchData()
        textEncoding = settings.textEncoding.fetchData()
        wideViewPort = settings.wideViewPort.fetchData()
        overviewMode = settings.overviewMode.fetchData()
        restoreZoom = settings.textReflow.fetchData()
        disablePopups = settings.popupBlocking.fetchData()
        geolocation = settings.geolocation.fetchData()
        blockImages = !settings.loadImages.fetchData()
        stripTrackingParams = settings.stripTrackingParams.fetchData()
        upgradeToHttps = settings.httpsUpgrade.fetchData()
        openLinksInApps = settings.openLinksInApps.fetchData()
        extendedHiding = settings.extendedHiding.fetchData()
        fingerprintProtection = settings.fingerprintProtection.fetchData()
        return this
    }
}
