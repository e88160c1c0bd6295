package unnamed

import com.zenveria.app.R
import kotlin.coroutines.Continuation

/** The text encodings the page text encoding row offers (charset names WebView takes). */
internal val textEncodings: Array<String> = arrayOf("UTF-8", "UTF-16", "ISO-8859-1", "windows-1252", "GBK", "GB18030", "Big5", "Shift_JIS", "EUC-JP", "EUC-KR", "KOI8-R", "windows-1251")

/** The advanced section's store: DataHolder kind 2 holds the strings, the browser settings and the ActivityManager. */
private val DataHolder.browserSettings: BrowserSettings get() = third as BrowserSettings

private val DataHolder.strings: ResourceProvider get() = second as ResourceProvider

/**
 * The advanced section's switches, [kind] as SettingsScreenContent numbers them: 0 open links in
 * installed apps, 1 limit active tabs, 2 let pages open windows (popup blocking off), 3 cookies,
 * 4 restore the tabs of the last session.
 */
private fun DataHolder.advancedSwitch(kind: Int): Setting<Boolean> {
    val settings = browserSettings
    return when (kind) {
        0 -> settings.openLinksInApps
        1 -> settings.limitActiveTabs
        2 -> settings.popupBlocking
        3 -> settings.cookies
        else -> settings.persistTabs
    }
}

/** Switch 2 shows and stores the opposite of popup blocking. */
private fun isInverted(kind: Int) = kind == 2

/** Stores an advanced switch. */
class AdvancedToggleLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        section.advancedSwitch(kind.toInt()).set(if (isInverted(kind.toInt())) !enabled else enabled)
        return Unit
    }
}

/**
 * The advanced section's values: 0, 1, 5, 6 and 7 the switches (advancedSwitch 0, 1, 2, 3, 4),
 * 2 the text encoding, 3 the rendering mode's label, 4 the URL contents' label.
 */
class AdvancedValueLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val settings = section.browserSettings
        return when (kind.toInt()) {
            2 -> settings.textEncoding.read()
            3 -> section.strings.getString(renderingModeLabels[settings.renderingMode.read().ordinal])
            4 -> section.strings.getString(urlContentsLabels[settings.urlContents.read().ordinal])
            else -> {
                val switch = when (kind.toInt()) {
                    0 -> 0
                    1 -> 1
                    5 -> 2
                    6 -> 3
                    else -> 4
                }
                val value = section.advancedSwitch(switch).read()
                if (isInverted(switch)) !value else value
            }
        }
    }
}

/** What each advanced switch does, shown under it (same kinds as AdvancedToggleLambda). */
class AdvancedSummaryLambda(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = section.strings.getString(
        when (kind.toInt()) {
            0 -> R.string.open_available_apps_summary
            1 -> R.string.limit_active_tabs_summary
            2 -> R.string.window_summary
            3 -> R.string.cookies_summary
            else -> R.string.restore_summary
        }
    )
}

/** The choices of the rendering mode (kind 0) and URL contents (any other kind) rows. */
class RenderingAction(
    private val section: DataHolder,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val settings = section.browserSettings
        val strings = section.strings
        return if (kind.toInt() == 0) {
            PreferenceOptions(
                strings.getString(R.string.rendering_mode),
                renderingModeLabels.map { PreferenceOption(strings.getString(it)) },
                settings.renderingMode.read().ordinal,
            )
        } else {
            PreferenceOptions(
                strings.getString(R.string.url_contents),
                urlContentsLabels.map { PreferenceOption(strings.getString(it)) },
                settings.urlContents.read().ordinal,
            )
        }
    }
}

/**
 * Stores a picked choice by its index: kind 0 the text encoding, 1 the rendering mode, 2 the URL
 * contents (the advanced section, a DataHolder), 3 the proxy type (the proxy section, a TouchState).
 */
class SelectSetterLambda(
    private val section: Any,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(picked: Any?): Any? {
        val index = (picked as Number).toInt()
        when (kind.toInt()) {
            0 -> (section as DataHolder).browserSettings.textEncoding.set(textEncodings[index])
            1 -> (section as DataHolder).browserSettings.renderingMode.set(RenderingMode.entries[index])
            2 -> (section as DataHolder).browserSettings.urlContents.set(UrlContents.entries[index])
            else -> (section as TouchState).preferences.proxyType.set(ProxyType.entries[index])
        }
        return Unit
    }
}

/** RenderingMode's labels, in its order. */
private val renderingModeLabels = listOf(
    R.string.rendering_mode_normal,
    R.string.rendering_mode_inverted,
    R.string.rendering_mode_grayscale,
    R.string.rendering_mode_inverted_grayscale,
    R.string.rendering_mode_increase_contrast,
)

/** UrlContents' labels, in its order. */
private val urlContentsLabels = listOf(
    R.string.url_contents_domain,
    R.string.url_contents_url,
    R.string.url_contents_title,
)
