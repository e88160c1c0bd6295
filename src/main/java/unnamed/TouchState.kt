package unnamed

import android.app.Application

/**
 * One section of the settings screen as SettingsActivity makes it (SettingsViewModel's activity,
 * clear-data and proxy sections): the strings, the browser settings, the object the section works
 * through ([cleaner]: the ItemCatalog of the general section, the WebViewCleaner of the privacy
 * screen, or the ProxyManager) and the app; the proxy section also holds its proxy check (a
 * Dispatcher over the settings: isProxyConfigured, proxyErrorMessage) and the SettingsAction marker. The row bodies (ClearDataCoroutine, PrivacySummaryLoader, ProxySettingsCoroutine)
 * read these fields and cast the object to what their section holds.
 */
class TouchState private constructor(
    @JvmField val resources: ResourceProvider,
    @JvmField val preferences: BrowserSettings,
    @JvmField val cleaner: Any,
    @JvmField val app: Application?,
    @JvmField val recognizer: Any?,
    @JvmField val action: Any?,
) {
    constructor(resources: ResourceProvider, preferences: BrowserSettings, cleaner: Any, app: Application) :
        this(resources, preferences, cleaner, app, null, null)

    constructor(resources: ResourceProvider, preferences: BrowserSettings, proxyManager: Any, recognizer: Any, action: Any) :
        this(resources, preferences, proxyManager, null, recognizer, action)
}
