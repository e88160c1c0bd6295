package unnamed

import java.io.IOException

/**
 * What the browser window clears before it quits (BrowserActions.exitBrowser). An incognito window
 * ([settings] null) leaves no cookies, web storage or cache behind; any other window clears what
 * the "clear on exit" settings ask for.
 */
class ExitHandler private constructor(
    private val settings: BrowserSettings?,
    private val logger: Logger2,
    private val cleaner: WebViewCleaner,
) {
    /** PairedFactory 29: the incognito window's exit. */
    constructor(logger: Logger2, cleaner: WebViewCleaner) : this(null, logger, cleaner)

    /** ToggleFactory 25: the exit that follows the settings (incognito is false there). */
    constructor(settings: BrowserSettings, logger: Logger2, cleaner: WebViewCleaner, incognito: Boolean) :
        this(if (incognito) null else settings, logger, cleaner)

    suspend fun prepareExit() {
        val settings = settings
        try {
            if (settings == null || settings.clearCacheOnExit.get()) {
                cleaner.clearCache()
            }
            if (settings != null && settings.clearHistoryOnExit.get()) {
                cleaner.clearHistory()
            }
            if (settings == null || settings.clearCookiesOnExit.get()) {
                cleaner.clearCookies()
            }
            if (settings == null || settings.clearWebStorageOnExit.get()) {
                cleaner.clearWebStorage()
            }
        } catch (e: IOException) {
            // The browser still quits; what could not be deleted stays until the next clearing.
            logger.error("ExitHandler", "Unable to clear browsing data on exit", e)
        }
    }
}
