package unnamed

/**
 * Hands links that are not web pages to other apps (BrowserWebViewClient.shouldOverrideUrlLoading).
 * suspended turns that off for a while, so that the link opens in the browser.
 */
class QrScanner(@JvmField val activity: android.app.Activity, @JvmField val launcher: ExternalAppLauncher) {
    @JvmField
    @Volatile
    var suspended: Boolean = false
}
