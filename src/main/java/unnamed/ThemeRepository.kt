package unnamed

import android.app.Application
import android.content.res.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

/**
 * The browser window's theme source (BrowserActivity's ContextFactory kind 2): the theme setting,
 * or a fixed DARK in incognito ([forceDark]). The window (BrowserModule.themeState) and the
 * browser's own pages (bookmarks, history, downloads, home) take their colours from it.
 */
class ThemeRepository(
    @JvmField val forceDark: Boolean,
    @JvmField val settings: BrowserSettings,
    @JvmField val application: Application,
) {
    /** Every value of the theme setting; incognito never follows it. */
    fun themeFlow(): Flow<ThemeMode> = if (forceDark) flowOf(ThemeMode.DARK) else settings.theme.asFlow()

    /** The colours of the current theme, as the app's screens draw them (SYSTEM follows the night mode). */
    suspend fun currentTheme(): ThemeConfig {
        val night = (application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        return AppColors.colorScheme(themeFlow().first(), night)
    }
}
