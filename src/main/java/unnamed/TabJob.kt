package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A tab's own work, by kind, for as long as the tab lives. 11 makes the tab's WebView; 1 to 8 keep
 * the tab's state in step with what its WebView clients report and with the settings it follows:
 * 1 a page started (address, loading, security), 2 a page is shown (loaded), 3 progress, 4 title,
 * 5 favicon, 6 certificate errors, 7 the network coming and going, 8 the data saver's image rule,
 * 9 every other setting: changed, it reaches the open tab's WebView, its client and its request headers.
 */
class TabJob(
    private val tab: WebTabController,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> tab.webClient.loadEvents.collect { url ->
                tab.urlState.value = url
                tab.loadStateFlow.value = LoadState.LOADING
                tab.webClient.searchBarVisibility.value = SearchBarState.DEFAULT
            }
            2 -> tab.webClient.pageEvents.collect { url ->
                tab.loadStateFlow.value = LoadState.IDLE
                tab.pageEvents.emit(url)
            }
            3 -> tab.chromeClient().progressChannel.collect { tab.progressState.value = it }
            4 -> tab.chromeClient().titleChannel.collect { tab.titleState.value = it }
            5 -> tab.chromeClient().iconChannel.collect { tab.readyState.value = PageIconBitmap(it as Bitmap) }
            6 -> tab.webClient.sslEvents.collect { error ->
                tab.webClient.searchBarVisibility.value = SearchBarState.CERTIFICATE_ERROR
                tab.errorEvents.emit(error)
            }
            7 -> tab.settingsRepository.networkAvailable.collect { available ->
                withContext(tab.dispatchers.main) { tab.getWebView()?.setNetworkAvailable(available) }
            }
            8 -> tab.dataSaver.blockImages.collect {
                withContext(tab.dispatchers.main) { tab.getWebView()?.settings?.blockNetworkImage = tab.shouldBlockImages }
            }
            9 -> {
                val factory = tab.webViewLoader.factory
                val settings = factory.state as BrowserSettings
                settings.changes.collect {
                    val config = tab.webClient.settings.read(settings)
                    val headers = factory.getHeaders()
                    withContext(tab.dispatchers.main) {
                        // The tab and its client load with the one map of request headers.
                        if (tab.extraHeaders != headers) {
                            (tab.extraHeaders as MutableMap<String, String>).run { clear(); putAll(headers) }
                        }
                        val view = tab.getWebView() ?: return@withContext
                        // The tab keeps its own user agent (desktop mode) and image rule (data saver).
                        config.userAgent = view.settings.userAgentString
                        factory.applyConfig(view, config)
                        view.settings.blockNetworkImage = tab.shouldBlockImages
                    }
                }
            }
            11 -> {
                val userAgent = tab.userAgentProvider.resolveUserAgent()
                withContext(tab.dispatchers.main) {
                    val view = tab.webViewLoader.create(tab.webClient.settings)
                    view.settings.userAgentString = userAgent
                    tab.webViewPool.webViews[tab.tabId] = view
                    tab.attachView(view)
                    tab.attachedView = WebViewHandle(tab.tabId, view)
                }
            }
            else -> throw IllegalArgumentException("No tab job of kind $kind")
        }
    }
}
