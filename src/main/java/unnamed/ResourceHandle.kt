/*
 * Creates and configures WebViews for an activity, and supplies the extra request headers and URL
 * interception they use. The constructors store an activity, a logger, a settings object and a
 * strict flag in public fields. createWebView casts target back to Activity, and getHeaders casts
 * state to BrowserSettings, so those fields must hold those types when the methods run.
 * createWebView sets one-time view properties and then hands off to applyConfig, which maps every
 * WebViewConfig field onto WebSettings, a layer Paint and CookieManager. When closed is true,
 * strict mode blocks mixed content and geolocation whatever the config says.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.ProfileStore
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.math.sqrt

class ResourceHandle {

    @JvmField
    val target: Any?

    @JvmField
    var extra: Any? = null

    /**
     * getHeaders casts this to BrowserSettings, so an instance built with a store of another type
     * throws ClassCastException there.
     */
    @JvmField
    var state: Any? = null

    /**
     * Read as the strict-mode flag: when true, applyConfig forbids mixed content and turns
     * geolocation off regardless of the config.
     */
    @JvmField
    var closed: Boolean = false

    constructor(activity: Activity, logger: Logger2, component: BrowserSettings, strict: Boolean) {
        target = activity
        extra = logger
        state = component
        closed = strict
    }

    /**
     * Same as the other constructor, but state may be any object, which only suits callers that
     * never use getHeaders.
     */
    constructor(activity: Activity, logger: Logger2, store: Any, strict: Boolean) {
        target = activity
        extra = logger
        state = store
        closed = strict
    }

    /**
     * Both matrices leave alpha unchanged and Android clamps results to 0..255, so INVERT maps red
     * 200 to -200+255=55, and DARKEN maps 100 to 2*100-160=40.
     */
    companion object {
        /** Inverts the red, green and blue channels. */
        @JvmField
        val INVERT_MATRIX: FloatArray =
            floatArrayOf(
                -1.0f, 0.0f, 0.0f, 0.0f, 255.0f, // Red
                0.0f, -1.0f, 0.0f, 0.0f, 255.0f, // Green
                0.0f, 0.0f, -1.0f, 0.0f, 255.0f, // Blue
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f // Alpha
            )

        /** Doubles the contrast and lowers the brightness. */
        @JvmField
        val DARKEN_MATRIX: FloatArray =
            floatArrayOf(
                2.0f, 0.0f, 0.0f, 0.0f, -160.0f,
                0.0f, 2.0f, 0.0f, 0.0f, -160.0f,
                0.0f, 0.0f, 2.0f, 0.0f, -160.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )

        /**
         * Returns true when the app takes over the URL. Schemes other than network, file, about,
         * data and javascript, such as mailto:, are never loaded. With an empty header map it
         * returns false and the WebView loads the URL itself.
         */
        @JvmStatic
        fun shouldOverrideUrl(view: WebView, url: String, headers: Map<String, String>): Boolean {
            if (!URLUtil.isNetworkUrl(url)
                && !URLUtil.isFileUrl(url)
                && !URLUtil.isAboutUrl(url)
                && !URLUtil.isDataUrl(url)
                && !URLUtil.isJavaScriptUrl(url)
            ) {
                return true
            }
            if (headers.isEmpty()) {
                return false
            }
            // Reloading here with the headers and returning true cancels the WebView's own
            // navigation, which would carry none of them.
            view.loadUrl(url, headers)
            return true
        }
    }

    /**
     * target must be an Activity. With a null profile, or when MULTI_PROFILE is unsupported, the
     * view keeps the default profile.
     */
    fun createWebView(config: WebViewConfig, profile: String?): WebView? {
        val strictMode = closed
        val webView = WebView(target as Activity)
        if (profile != null && WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
            // Makes sure the profile exists before it is assigned to the view.
            ProfileStore.getInstance().getOrCreateProfile(profile)
            WebViewCompat.setProfile(webView, profile)
        }
        // The same listener is also stored as the view's tag, which keeps it reachable from the
        // view through getTag.
        val touchListener = TouchListener()
        webView.setOnTouchListener(touchListener)
        webView.tag = touchListener
        webView.isFocusableInTouchMode = true
        webView.isFocusable = true
        webView.setBackgroundColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= 26) {
            // The browser fills passwords itself, so the system's autofill leaves the page alone.
            webView.importantForAutofill = android.view.View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        webView.isScrollbarFadingEnabled = true
        webView.setSaveEnabled(true)
        // 2 is View.OVER_SCROLL_NEVER.
        webView.overScrollMode = 2
        webView.setNetworkAvailable(true)
        // WebSettings are left to applyConfig, so re-applying a config to an existing view does
        // not repeat this view-level setup.
        return applyConfig(webView, config)
    }

    /** Applies [config] to a new WebView, and again to an open tab's when a setting changes (TabJob 9). */
    fun applyConfig(webView: WebView, config: WebViewConfig): WebView? {
        val strictMode = closed
        // Algorithmic darkening takes precedence. FORCE_DARK is used only when it is missing, and
        // with neither feature supported no dark setting is touched.
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            val settings = webView.settings
            val allowed = config.algorithmicDarkening
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, allowed)
        } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            val settings = webView.settings
            // Dark pages follow the app's theme.
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }
        webView.settings.mediaPlaybackRequiresUserGesture = true
        webView.settings.mixedContentMode =
            if (strictMode) 1 else 2 // MIXED_CONTENT_COMPATIBILITY_MODE: 2; MIXED_CONTENT_NEVER_ALLOW: 1
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        // -1 is WebSettings.LOAD_DEFAULT.
        webView.settings.cacheMode = -1
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.offscreenPreRaster = true

        // Any one of these three flags disables multiple-window support further down, even when
        // config.multipleWindows is true.
        val restrictsWindows = config.disablePopups || config.disableNewTabs || config.disableWindows

        webView.settings.defaultTextEncodingName = config.textEncoding
        val layer = Paint()
        // Branches follow the enum's declaration order, so reordering its constants changes which
        // filter applies. Case 0 drops the layer (LAYER_TYPE_NONE); the others use a hardware
        // layer (2) whose Paint recolors the whole view.
        when (config.colorFilter.ordinal) {
            0 -> {
                layer.colorFilter = null
                webView.setLayerType(0, null)
            }

            1 -> {
                layer.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
                webView.setLayerType(2, layer)
            }

            2 -> {
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0.0f)
                val filter =
                    ColorMatrixColorFilter(colorMatrix)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            3 -> {
                val matrixInvert = ColorMatrix()
                matrixInvert.set(INVERT_MATRIX)
                val matrixGray = ColorMatrix()
                matrixGray.setSaturation(0.0f)
                val matrixInvertGrayscale = ColorMatrix()
                // setConcat(a, b) yields a×b, so grayscale applies first and inversion second.
                // Pure red (255,0,0) becomes gray of about 54 by luminance weight, then about 201
                // once inverted.
                matrixInvertGrayscale.setConcat(matrixInvert, matrixGray)
                val filter =
                    ColorMatrixColorFilter(matrixInvertGrayscale)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            // Channels below 80 end at 0 and those above 207 at 255 (2*80-160=0, 2*208-160=256
            // clamped), which deepens dark areas.
            4 -> {
                val filter =
                    ColorMatrixColorFilter(DARKEN_MATRIX)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            else -> {
                throw NoWhenBranchMatchedException()
                return null
            }
        }

        // In strict mode the config's geolocation choice is ignored.
        if (!strictMode) {
            webView.settings.setGeolocationEnabled(config.geolocation)
        } else {
            webView.settings.setGeolocationEnabled(false)
        }
        webView.settings.userAgentString = config.userAgent

        // Pages may open windows by script only while JavaScript itself is on.
        if (config.javaScript) {
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
        } else {
            webView.settings.javaScriptEnabled = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = false
        }
        if (config.textAutosizing) {
            // NORMAL is set first, so if TEXT_AUTOSIZING throws, the view still ends on NORMAL
            // rather than a previously applied algorithm.
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            try {
                webView.settings.layoutAlgorithm =
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } catch (e: Exception) {
                // Text autosizing is unavailable; the NORMAL layout stays.
            }
        } else {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        webView.settings.blockNetworkImage = config.blockImages
        webView.settings.setSupportMultipleWindows(config.multipleWindows && !restrictsWindows)
        webView.settings.useWideViewPort = config.wideViewPort
        webView.settings.loadWithOverviewMode = config.overviewMode
        val settings = webView.settings
        // Enum ordinals map to percentages, for example ordinal 3 gives 125% text size. Reordering
        // the enum shifts these values.
        settings.setTextZoom(
            when (config.textZoom.ordinal) {
                0 -> 50
                1 -> 75
                2 -> 100
                3 -> 125
                4 -> 150
                5 -> 200
                else -> {
                    throw NoWhenBranchMatchedException()
                    return null
                }
            }
        )
        // Accepting cookies is a process-wide CookieManager setting, while the third-party rule
        // applies only to this view.
        CookieManager.getInstance().setAcceptCookie(config.acceptCookies)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, !config.blockThirdPartyCookies)
        return webView
    }

    /**
     * Builds a new map on each call from three settings read through the suspending fetchData. The
     * LinkedHashMap keeps insertion order, and when all three are off the map is empty, which
     * makes shouldOverrideUrl return false.
     */
    suspend fun getHeaders(): MutableMap<String, String> {
        val component = state as BrowserSettings
        val mappedHeaders = LinkedHashMap<String, String>()

        if (component.doNotTrack.fetchData()) {
            mappedHeaders["DNT"] = "1"
        } else {
            mappedHeaders.remove("DNT")
        }

        if (component.saveData.fetchData()) {
            mappedHeaders["Save-Data"] = "on"
        } else {
            mappedHeaders.remove("Save-Data")
        }

        // When masking is on, both headers are sent with empty values rather than left out.
        if (component.maskRequestedWith.fetchData()) {
            mappedHeaders["X-Requested-With"] = ""
            mappedHeaders["X-Wap-Profile"] = ""
        } else {
            mappedHeaders.remove("X-Requested-With")
            mappedHeaders.remove("X-Wap-Profile")
        }

        return mappedHeaders
    }
}
