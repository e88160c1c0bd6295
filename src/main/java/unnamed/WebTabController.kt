/*
 * Drives one browser tab around an Android WebView that is held through a handle and a shared
 * pool. Page state (URL, title, progress, load state, tab icon) lives in state flows that jobs
 * launched at construction keep up to date. Most actions are suspend wrappers that get the WebView
 * through withWebView on the main dispatcher. The expected order is construction, then attachView
 * when a WebView is bound, then resume to bring the tab to the front and load a restored page, and
 * finally destroyView to release the id, tear down the view and cancel the tab's scope.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Message
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.json.JSONObject
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.zenveria.app.js.PasswordManagerJs

/**
 * Takes either a fresh source, which starts loading at once, or a RestoredTab, which only loads on
 * the first resume; scope owns every coroutine the tab starts, so cancelling it in destroyView
 * stops them all.
 */
class WebTabController(
    val tabId: Int,
    source: UrlHandler,
    val viewAttacher: ViewAttacher,
    val extraHeaders: Map<String, String>,
    val webClient: BrowserWebViewClient,
    var tabState: TabType,
    val scope: CoroutineScope,
    var priority: TabPriority,
    val webViewPool: WebViewPool,
    val callbacks: TabCallbacks,
    val userAgentProvider: UserAgentProvider,
    val sessionManager: IdClaimer,
    val webViewLoader: WebViewLoader,
    val dispatchers: AppDispatchers,
    val settingsRepository: ConnectivityState,
    val preferences: ThemeState,
    val dataSaver: DataSaver,
    ip: PasswordManagerJs,
) {
    /**
     * Null until a WebView is attached; getWebView and evaluateScript return null while it is
     * unset.
     */
    var attachedView: WebViewHandle? = null
    var label: String? = null
    var imagesUnblocked = false
    /**
     * Set by findAll and cleared by clearSearchMatches, so it holds the active search only while
     * matches are shown.
     */
    var findQuery: String? = null
    /**
     * Read by toggleDesktopMode before it flips, to pick which user agent to set next.
     */
    var desktopMode = false

    val jsBridge = PasswordBridge(ip)

    /**
     * Stays non-null until resume loads it; while set, saveState hands back its saved bundle
     * instead of asking a WebView.
     */
    var restoredTab: RestoredTab? = source as? RestoredTab

    /**
     * A capacity of Int.MAX_VALUE is an unlimited buffer, so sending to this channel never
     * suspends the sender.
     */
    val eventChannel: Channel<Any?> = Channel(Int.MAX_VALUE)

    /**
     * A shared flow with no replay and no buffer: emit waits for current subscribers, and events
     * sent while nobody collects are lost.
     */
    val pageEvents: MutableSharedFlow<Any?> = MutableSharedFlow()

    val errorEvents: MutableSharedFlow<Any?> = MutableSharedFlow()

    /**
     * The chrome client is built on the first chromeClient() call, which attachView makes, so one
     * instance serves the tab for its whole life.
     */
    val lazyMenu = lazy(ChromeClientFactory(this, 23))

    val gestureHelper = TabViewHelper(18, false)

    /**
     * async starts at once in the tab's scope; the returned Deferred is kept as a Job so it is
     * cancelled along with the scope.
     */
    val loadJob: Job = scope.async(block = TabJob(this, null, 11))

    val lock: Mutex = Mutex()

    /**
     * A restored tab shows its saved URL before anything loads; a new tab starts with null until
     * the loading job sets one.
     */
    val urlState: MutableStateFlow<Any?> = MutableStateFlow(restoredTab?.url)
    val readyState: MutableStateFlow<Any?> = MutableStateFlow(if (restoredTab != null) TabIcon.RESTORED else TabIcon.NEW)
    val titleState: MutableStateFlow<Any?> = MutableStateFlow("")
    /**
     * Starts at 100 and IDLE, so a tab that has not loaded anything yet does not show a running
     * progress bar.
     */
    val progressState: MutableStateFlow<Any?> = MutableStateFlow(100)
    val loadStateFlow: MutableStateFlow<Any?> = MutableStateFlow(LoadState.IDLE)

    init {
        // Restored tabs skip this and load in resume, so a background tab restored at startup does
        // not fetch its page until shown.
        if (source !is RestoredTab) {
            loadSource(source)
        }

        // Nine jobs on the tab's scope; all of them end with it when destroyView cancels the
        // scope.
        scope.launch(block = TabJob(this, null, 1))
        scope.launch(block = TabJob(this, null, 2))
        scope.launch(block = TabJob(this, null, 3))
        scope.launch(block = TabJob(this, null, 4))
        scope.launch(block = TabJob(this, null, 5))
        scope.launch(block = TabJob(this, null, 6))
        scope.launch(block = TabJob(this, null, 7))
        scope.launch(block = TabJob(this, null, 8))
        scope.launch(block = TabJob(this, null, 9))
    }

    /**
     * Declared after the init block, so Kotlin assigns it only after the jobs above are launched.
     */
    var tabRef: TabGroup? = (source as? RestoredTab)?.reference

    /**
     * The flow holds Any?, so these casts throw if a non-String value is ever stored; getTitle
     * also throws if the title is null.
     */
    fun getUrl(): String? = urlState.value as String?

    fun getTitle(): String = titleState.value as String

    /**
     * Returns null at once when no view is attached, without waiting for one the way withWebView
     * does.
     */
    suspend fun evaluateScript(script: String): String? {
        val view = getWebView() ?: return null
        return withContext(dispatchers.main, CoroutineBlock(view, script, null, 5) as suspend CoroutineScope.() -> String?)
    }

    /**
     * Stops loading and pauses before destroy; the pool entry is removed even when no view is
     * attached.
     */
    fun destroy() {
        val view = getWebView()
        if (view != null) {
            view.stopLoading()
            view.onPause()
            view.clearHistory()
            view.removeAllViews()
            view.destroy()
        }

        // Only the foreground tab also resets the pool's shown tab, passing -1 in place of a tab
        // id.
        if (priority == TabPriority.HIGH) {
            webViewPool.webViews.remove(tabId)
            webViewPool.showTab(webViewPool.container, -1)
        } else {
            webViewPool.webViews.remove(tabId)
        }
    }

    fun enableImageLoading() {
        imagesUnblocked = true
        getWebView()?.settings?.blockNetworkImage = false
    }

    /**
     * Example: with data saver blocking images and imagesUnblocked false this is true; after
     * enableImageLoading it is false for this tab only.
     */
    val shouldBlockImages: Boolean
        get() = dataSaver.blockImages.value as Boolean && !imagesUnblocked

    fun chromeClient(): BrowserChromeClient = lazyMenu.value as BrowserChromeClient

    fun getWebView(): WebView? {
        return attachedView?.view() as WebView?
    }

    /**
     * Every navigation and find method below goes through this, so each one may suspend and always
     * runs its WebView call on the main dispatcher.
     */
    suspend fun withWebView(): WebView {
        return withContext(dispatchers.main, AcquireWebView(this, null, 14)) as WebView
    }

    suspend fun goBack() = withWebView().goBack()

    suspend fun goForward() = withWebView().goForward()

    suspend fun canGoBack(): Boolean = withWebView().canGoBack()

    suspend fun canGoForward(): Boolean = withWebView().canGoForward()

    suspend fun reload() = withWebView().reload()

    suspend fun stopLoading() = withWebView().stopLoading()

    suspend fun restoreState(state: Bundle) {
        withWebView().restoreState(state)
    }

    /**
     * A tab that was restored but never resumed has no loaded page, so its original saved bundle
     * is returned unchanged.
     */
    suspend fun saveState(): Bundle {
        restoredTab?.let {
            return it.savedState
        }

        // A new bundle is filled by WebView.saveState on each call; nothing is cached between
        // calls.
        val outState = Bundle(ClassLoader.getSystemClassLoader())
        withWebView().saveState(outState)
        return outState
    }

    suspend fun findAll(query: String) {
        withWebView().findAllAsync(query)
        findQuery = query
    }

    suspend fun findNext() = withWebView().findNext(true)

    suspend fun findPrevious() = withWebView().findNext(false)

    /**
     * Marks the tab as foreground, restarts timers, enables pre-rastering off screen and resumes
     * the view before attaching it.
     */
    suspend fun resume() {
        priority = TabPriority.HIGH
        withWebView().resumeTimers()
        withWebView().settings.offscreenPreRaster = true
        withWebView().onResume()
        attachedView?.let { viewAttacher.attach(it) }
        // The restored source loads only once; clearing restoredTab stops later resumes from
        // reloading it and makes saveState read the live WebView.
        restoredTab?.let { loadSource(it) }
        restoredTab = null

        val pool = webViewPool
        val container: FrameLayout = pool.container
        val id = tabId
        pool.showTab(container, id)
        // The cast fails if the pool holds no WebView under this tab's id.
        val view = pool.webViews[id] as WebView
        // Adding a view that already has this parent would throw, so it is added only when
        // missing; -1, -1 is MATCH_PARENT for width and height.
        if (view.parent != container) {
            container.addView(view, -1, -1)
        }
        val helper = pool.viewHelper
        val onLongPress = PoolTabCallback(pool, id, 7)
        // Registers the long-press gesture under the key long_press, with the pool callback for
        // this tab id.
        ViewListeners.put(
            view,
            "long_press",
            GestureTouchHandler(
                GestureDetector(
                    helper.activity as Activity,
                    ViewGestureListener(GestureAdapter(LongPressCallback(view, helper, onLongPress, 8)), view),
                ),
                1,
            ),
        )
    }

    suspend fun clearSearchMatches() {
        withWebView().clearMatches()
        findQuery = null
    }

    /**
     * Fulfils a new-window request by handing this tab's WebView to the transport and sending the
     * message back to its target.
     */
    suspend fun createWindow(message: Message) {
        val transport = message.obj as WebView.WebViewTransport
        val wv = withWebView()
        transport.setWebView(wv)
        message.sendToTarget()
    }

    /**
     * Releases the tab id, starts a loader task, destroys the WebView, cancels the tab's scope and
     * then detaches the handle from the attacher.
     */
    suspend fun destroyView() {
        sessionManager.releaseId(tabId)
        val loader = webViewLoader
        loader.scope.launch(block = LoaderTask(loader, null, 1))
        destroy()
        scope.cancel(null)
        val handle = attachedView
        if (handle != null) {
            viewAttacher.detach(handle)
        }
    }

    /**
     * rewriteUrl returning null means the URL is used unchanged; the extra headers go with every
     * load made here.
     */
    suspend fun loadUrl(url: String) {
        val wv = withWebView()
        wv.loadUrl(webClient.rewriteUrl(url) ?: url, extraHeaders)
    }

    /**
     * Loading runs in the tab's scope, so it stops if the tab is destroyed mid-load.
     */
    fun loadSource(source: UrlHandler) {
        scope.launch(block = CoroutineBlock(source, this, null, 6) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Binds one WebView to this tab: clients, listeners, settings, JavaScript interfaces and
     * document-start scripts, in that order.
     */
    fun attachView(wv: WebView) {
        val client = webClient
        wv.webViewClient = client
        wv.webChromeClient = chromeClient()
        wv.setDownloadListener(TabDownloadListener(this))
        wv.id = tabId

        // Focus listeners are shared through one composite listener keyed by purpose.
        val focusChange = FocusChangeHandler(this, 3)
        // An existing composite listener is copied into a new map so its other entries are kept
        // and only focus_change is replaced.
        val currentListener: View.OnFocusChangeListener? = wv.onFocusChangeListener
        val focusListeners = if (currentListener is FocusListeners) {
            val listeners = LinkedHashMap(currentListener.listeners)
            listeners["focus_change"] = focusChange
            FocusListeners(listeners)
        } else {
            // Any other listener already on the view is an error rather than being silently
            // overwritten.
            if (currentListener != null) {
                error("WebView already has an onFocusChangeListener")
            }
            FocusListeners(Collections.singletonMap("focus_change", focusChange))
        }
        wv.onFocusChangeListener = focusListeners

        val context: Context = wv.context
        // The fling and toggle handlers share one callback, so either gesture reaches the same tab
        // action.
        val flingListener = FlingListener(ViewConfiguration.get(context).scaledMaximumFlingVelocity)
        val toggleHandler = ToggleGestureHandler(context, GestureDetector(context, flingListener))
        val toggleCallback = TabViewHelper(this, 0)
        flingListener.callback = toggleCallback
        toggleHandler.callback = toggleCallback
        ViewListeners.put(wv, "toggle", toggleHandler)
        ViewListeners.put(wv, "focus", FocusHandler(this, 2))

        // Network state and image blocking are read once here; later changes are not applied by
        // this method.
        wv.setNetworkAvailable(settingsRepository.networkAvailable.value as Boolean)
        wv.settings.blockNetworkImage = shouldBlockImages
        val isDark = preferences.theme.value is DarkTheme
        val helper = gestureHelper
        // The helper's activity is cleared before apply runs with the current dark-theme flag.
        helper.activity = null
        helper.apply(wv, isDark)

        // The client gets its WebView before the interfaces below are registered, since the bridge
        // objects are built from the client's fields.
        client.webView = wv
        // The script below reads window.bbElementHiding, so the interface name must match; added
        // interfaces appear in pages from the next load on.
        wv.addJavascriptInterface(
            ElementHidingBridge(client.blocker, client.coroutineScope, ElementHidingCallback(client, 0)),
            "bbElementHiding",
        )

        // This flag's value gates element hiding, fingerprint protection and user-script injection
        // alike.
        val elementHidingSupported = BrowserWebViewClient.elementHidingDisabled
        if (elementHidingSupported.value as Boolean) {
            // Runs at document start in every frame for all origins; example: 250 selectors go in
            // as rules of 100, 100 and 50, and a chunk whose rule fails is retried one selector at
            // a time.
            WebViewCompat.addDocumentStartJavaScript(
                wv,
                "/*\n * Hides ad elements with CSS. Runs at document start in every frame. The selectors come from\n * ElementHidingBridge: the page's specific selectors once, then the generic selectors for the\n * classes and ids that appear on the page.\n */\n(function () {\n    'use strict';\n\n    var bridge = window.bbElementHiding;\n    if (!bridge || window.bbElementHidingRan) {\n        return;\n    }\n    Object.defineProperty(window, 'bbElementHidingRan', { value: true });\n    if (location.protocol !== 'http:' && location.protocol !== 'https:') {\n        return;\n    }\n\n    var page;\n    try {\n        page = JSON.parse(bridge.page(location.href, window.top === window));\n    } catch (e) {\n        return;\n    }\n    if (!page) {\n        return;\n    }\n\n    var CHUNK_SIZE = 100;\n    var sheet = null;\n\n    function createSheet() {\n        try {\n            var constructed = new CSSStyleSheet();\n            document.adoptedStyleSheets = document.adoptedStyleSheets.concat([constructed]);\n            return constructed;\n        } catch (e) {\n            var parent = document.head || document.documentElement;\n            if (!parent) {\n                return null;\n            }\n            var style = document.createElement('style');\n            parent.appendChild(style);\n            return style.sheet;\n        }\n    }\n\n    function insertRule(selector) {\n        try {\n            sheet.insertRule(selector + '{display:none!important}', sheet.cssRules.length);\n            return true;\n        } catch (e) {\n            /* An invalid or unsupported selector. */\n            return false;\n        }\n    }\n\n    function hide(selectors) {\n        if (!selectors.length) {\n            return;\n        }\n        sheet = sheet || createSheet();\n        if (!sheet) {\n            return;\n        }\n        for (var i = 0; i < selectors.length; i += CHUNK_SIZE) {\n            var chunk = selectors.slice(i, i + CHUNK_SIZE);\n            /* One invalid selector invalidates the whole rule, so retry them one by one. */\n            if (!insertRule(chunk.join(','))) {\n                chunk.forEach(insertRule);\n            }\n        }\n    }\n\n    hide(page.selectors);\n    if (!page.generic) {\n        return;\n    }\n\n    var seen = Object.create(null);\n    var pending = [];\n\n    function add(key) {\n        if (!seen[key]) {\n            seen[key] = true;\n            pending.push(key);\n        }\n    }\n\n    function collect(element) {\n        if (typeof element.id === 'string' && element.id) {\n            add('#' + element.id);\n        }\n        var classList = element.classList;\n        if (classList) {\n            for (var i = 0; i < classList.length; i++) {\n                add('.' + classList[i]);\n            }\n        }\n    }\n\n    function scan(node) {\n        if (node.nodeType !== 1) {\n            return;\n        }\n        collect(node);\n        var elements = node.querySelectorAll('[id],[class]');\n        for (var i = 0; i < elements.length; i++) {\n            collect(elements[i]);\n        }\n    }\n\n    function flush() {\n        if (!pending.length) {\n            return;\n        }\n        var keys = pending;\n        pending = [];\n        try {\n            hide(JSON.parse(bridge.generic(location.href, JSON.stringify(keys))));\n        } catch (e) {\n            /* Ignore, the bridge is gone or the response is malformed. */\n        }\n    }\n\n    new MutationObserver(function (mutations) {\n        for (var i = 0; i < mutations.length; i++) {\n            var mutation = mutations[i];\n            if (mutation.type === 'attributes') {\n                collect(mutation.target);\n            } else {\n                for (var j = 0; j < mutation.addedNodes.length; j++) {\n                    scan(mutation.addedNodes[j]);\n                }\n            }\n        }\n        flush();\n    }).observe(document, {\n        childList: true,\n        subtree: true,\n        attributes: true,\n        attributeFilter: ['id', 'class']\n    });\n\n    if (document.documentElement) {\n        scan(document.documentElement);\n        flush();\n    }\n}());\n",
                setOf("*"),
            )
            // The extended hiding script is added only when the setting is on and the flag above
            // allows injection.
            if (client.settings.extendedHiding) {
                WebViewCompat.addDocumentStartJavaScript(wv, client.elementHiding.content.value as String, setOf("*"))
            }
        }
        // Fingerprint protection: the script with the app session's seed, from the app's graph (one handler).
        if (client.settings.fingerprintProtection && elementHidingSupported.value as Boolean) {
            // The handler comes from the app's component graph, and its script is added for all
            // origins.
            val fingerprint = AnimatorUtils.getAppComponent(wv.context).jobProvider.get() as FingerprintProtectionHandler
            WebViewCompat.addDocumentStartJavaScript(wv, fingerprint.script, setOf("*"))
        }

        val bridge = jsBridge
        // Both features are needed: the page script posts through the bbPasswords listener, and
        // the listener's reply proxy is what fillCredentials later uses.
        if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER") && WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            val allowedOrigins = setOf("*") as Set<String>
            val handler = PasswordMessageHandler(bridge, 4)
            WebViewCompat.addWebMessageListener(wv, "bbPasswords", allowedOrigins, handler)
            WebViewCompat.addDocumentStartJavaScript(wv, bridge.passwordScript.script.value as String, setOf("*"))
        }

        // The user-script bridge is registered even when the flag below makes the method return
        // before any scripts are injected.
        val userScriptCallback = UserScriptCallback(this, 1)
        val userScriptsBridge = GmApiBridge(
            client.scriptNonce,
            client.filterRules,
            client.scriptStore,
            client.coroutineScope,
            Objects.requireNonNull(wv.context.applicationContext),
            Objects.requireNonNull(wv.settings.userAgentString),
            !client.debugMode,
            userScriptCallback,
        )
        // The client keeps the same bridge object that pages see as bbUserScripts.
        client.loadTracker = userScriptsBridge
        wv.addJavascriptInterface(userScriptsBridge, "bbUserScripts")

        // Without the flag, no user scripts are injected or loaded for this view.
        if (!(elementHidingSupported.value as Boolean)) {
            return
        }

        // A null list means none has been loaded yet; otherwise the current scripts are applied
        // right away.
        val scripts = client.filterRules.stateFlow.value as List<*>?
        if (scripts != null) {
            client.updateUserScripts(wv, scripts)
        }

        client.coroutineScope.launch(block = UserScriptLoader(client, wv, null, 14))
    }

    /**
     * Posts the username and password only when the bridge's origin equals the credential's origin
     * and a reply proxy exists; otherwise nothing is sent.
     */
    fun fillCredentials(credential: ResolvedLink) {
        val bridge = jsBridge
        if (bridge.origin == credential.origin) {
            val replyProxy = bridge.replyProxy
            if (replyProxy != null) {
                val message = JSONObject()
                    .put("username", credential.username)
                    .put("password", credential.password)
                    .toString()
                replyProxy.postMessage(message)
            }
        }
    }

    /**
     * Collects each http or https source of video and audio elements and reports it to the web
     * client as a media request.
     */
    suspend fun detectMedia() {
        val result = evaluateScript(
            "\n(function () {\n    var found = [];\n    document.querySelectorAll('video, audio').forEach(function (element) {\n        var sources = [element.currentSrc || element.src];\n        element.querySelectorAll('source').forEach(function (source) { sources.push(source.src); });\n        sources.forEach(function (source) {\n            if (source && /^https?:/.test(source)) found.push([element.tagName, source]);\n        });\n    });\n    return JSON.stringify(found);\n})();\n",
        )
        // The result is null when no WebView is attached, and then nothing is reported.
        if (result != null) {
            // The script's result arrives as a JSON string that itself holds the JSON list.
            val entries: List<List<String>>? = try {
                val json = Json
                // evaluateJavascript returns the script's value JSON-encoded, so a JSON string
                // holding the list is decoded twice; a JS null decodes to null and no entries.
                val decoded = json.decodeFromString(String.serializer().nullable, result) as String?
                if (decoded != null) {
                    json.decodeFromString(ListSerializer(ListSerializer(String.serializer())), decoded) as List<List<String>>
                } else {
                    null
                }
            } catch (e: IllegalArgumentException) {
                null
            }

            for (entry in entries ?: emptyList()) {
                val tagName = entry[0]
                val url = entry[1]
                val isAudio = tagName == "AUDIO"
                var httpUrl: HttpUrl? = null
                try {
                    // toHttpUrl throws for anything that is not an http or https URL, which leaves
                    // httpUrl null and skips the entry.
                    val builder = url.toHttpUrl().newBuilder()
                    httpUrl = builder.build()
                } catch (e: IllegalArgumentException) {
                    // Not an HTTP URL.
                }
                val media: MediaSet? = if (httpUrl == null) {
                    null
                } else {
                    // A match from fromRequest wins; otherwise the type comes from the tag, AUDIO
                    // mapping to audio and anything else to video.
                    KeyCodes.fromRequest(url, false)
                        ?: MediaSet(url, if (isAudio) MediaType.AUDIO else MediaType.VIDEO)
                }
                if (media != null) {
                    webClient.recordRequest(media)
                }
            }
        }
    }

    /**
     * Switches between the provider's user agent and a fixed desktop one; the new agent applies to
     * later requests, as no reload happens here.
     */
    suspend fun toggleDesktopMode() {
        val wv = withWebView()
        val wSettings: WebSettings = wv.settings
        wSettings.userAgentString = if (desktopMode) {
            userAgentProvider.resolveUserAgent()
        } else {
            // Desktop Chrome user agent.
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36"
        }
        desktopMode = !desktopMode
    }

    /**
     * quote turns the prefix and payload into JS string literals; the && guard skips the call when
     * the page defines no such function.
     */
    fun dispatchToPage(id: Int, payload: String) {
        val view = getWebView() ?: return
        val fn = JSONObject.quote(webClient.bridgePrefix)
        val arg = JSONObject.quote(payload)
        view.evaluateJavascript("window[$fn] && window[$fn]($arg, $id);", null)
    }

    /**
     * Returns null when the page has no certificate; the names and dates must be present or
     * requireNonNull throws, while the organisation may be null.
     */
    suspend fun certificateInfo(): CertificateInfo? {
        val WebCertificate: SslCertificate = withWebView().certificate ?: return null
        return CertificateInfo(
            issuedBy = Objects.requireNonNull(WebCertificate.issuedBy.cName),
            issuedTo = Objects.requireNonNull(WebCertificate.issuedTo.cName),
            organization = WebCertificate.issuedTo.oName,
            issuedOn = Objects.requireNonNull(WebCertificate.validNotBeforeDate),
            expiresOn = Objects.requireNonNull(WebCertificate.validNotAfterDate),
            securityState = webClient.searchBarVisibility.value as SearchBarState,
        )
    }
}
