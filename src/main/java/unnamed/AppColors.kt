package unnamed

import android.content.res.Resources
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The app's colours: material3's ColorScheme (the screens read it as LocalColorScheme; the browser's
 * own pages, bookmarks, history, downloads and home, write its colours into their CSS).
 */
typealias ThemeConfig = ColorScheme

/** The colour scheme of a theme setting; [dark] is the system's night mode, which SYSTEM follows. */
object AppColors {
    private val light = lightColorScheme()
    private val dark = darkColorScheme()
    /** BLACK is the dark scheme on black, for OLED screens. */
    private val black = darkColorScheme(background = Color.Black, surface = Color.Black)

    @JvmStatic
    fun colorScheme(mode: ThemeMode, dark: Boolean): ThemeConfig = when (mode) {
        ThemeMode.LIGHT -> light
        ThemeMode.DARK -> this.dark
        ThemeMode.BLACK -> black
        ThemeMode.SYSTEM -> if (dark) this.dark else light
    }
}

/**
 * The status bar's dark-mode check (SystemBarStyle.auto): light icons when the theme's bars are
 * dark ([darkBars]) or when the app-wide status bar flag ([darkStatusBar]) asks for them.
 */
class StatusBarDarkCheck(private val darkBars: Boolean, private val darkStatusBar: Boolean) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean = darkBars || darkStatusBar
}

/** A system bar's dark-mode check (SystemBarStyle.auto) that follows the theme's bars. */
class BarDarkCheck(private val kind: Int, private val darkBars: Boolean) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean = when (kind) {
        3 -> darkBars
        else -> throw IllegalArgumentException("No bar check of kind $kind")
    }
}
