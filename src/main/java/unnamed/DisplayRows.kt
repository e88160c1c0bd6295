package unnamed

import androidx.webkit.WebViewFeature
import com.zenveria.app.R
import kotlin.coroutines.Continuation
import kotlin.math.abs

/**
 * The display section's switches (SettingsScreenContent 7): [kind] picks the setting written, the
 * one ThemeLabelCoroutine reads for the same row (0 overview mode, 1 text reflow, 2 dark pages,
 * 3 full screen option, 4 fullscreen, 5 black status bar, any other wide viewport).
 */
class DisplayToggleLambda(
    private val navigator: RootComponent,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        val settings = navigator.component as BrowserSettings
        val setting = when (kind.toInt()) {
            0 -> settings.overviewMode
            1 -> settings.textReflow
            2 -> settings.forceDarkPages
            3 -> settings.fullScreenOption
            4 -> settings.fullscreen
            5 -> settings.blackStatusBar
            else -> settings.wideViewPort
        }
        setting.set(enabled)
        return Unit
    }
}

/**
 * The display section's pickers: kind 0 stores the theme at the picked index of ThemeMode (the
 * order ThemeOptionsLoader lists them in), 1 the tab style likewise, any other the text size whose
 * level is nearest the slider's value.
 */
class DisplaySelectLambda(
    private val navigator: RootComponent,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(picked: Any?): Any? {
        val settings = navigator.component as BrowserSettings
        val value = (picked as Number).toInt()
        when (kind.toInt()) {
            0 -> settings.theme.set(ThemeMode.entries[value])
            1 -> settings.tabStyle.set(TabStyle.entries[value])
            else -> settings.textSize.set(TextSize.entries.minBy { abs(it.level - value) })
        }
        return Unit
    }
}

/** What a display switch does, shown under it: 0 overview mode, 1 algorithmic darkening, any other wide viewport. */
class DisplaySummaryLambda(
    private val navigator: RootComponent,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = navigator.resources.getString(
        when (kind.toInt()) {
            0 -> R.string.overViewMode_summary
            1 -> R.string.algorithmic_darkening_summary
            else -> R.string.wideViewPort_summary
        }
    )
}

/**
 * Rows' fixed answers, which read no section ([arity] is the lambda's, 1): kind 2 whether the
 * WebView can darken pages itself (the algorithmic darkening row is usable only then), any other the
 * header the "remove identifying headers" switch leaves out, as its summary.
 */
class StaticTextLambda(
    private val arity: Int,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind.toInt()) {
        2 -> WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
        else -> "X-Requested-With"
    }
}
