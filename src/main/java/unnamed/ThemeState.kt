package unnamed

import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The window's theme as its pages see it: theme is DarkTheme while the window is dark. */
class ThemeState(val theme: StateFlow<ThemeStyle>) {

    /**
     * The pages' theme of a browser window (MultiDepFactory 5's eighth slot): its theme mode
     * ([mode], ThemableActivity.themeState), SYSTEM and a mode not loaded yet by the night mode of
     * [context], followed on [scope].
     */
    constructor(mode: StateFlow<ThemeMode?>, context: Context, scope: CoroutineScope) :
        this(mode.map { styleOf(it, context) }.stateIn(scope, SharingStarted.Eagerly, styleOf(mode.value, context)))
}

private fun styleOf(mode: ThemeMode?, context: Context): ThemeStyle = when (mode) {
    ThemeMode.LIGHT -> LightTheme
    ThemeMode.DARK, ThemeMode.BLACK -> DarkTheme
    else -> if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES) DarkTheme else LightTheme
}

sealed interface ThemeStyle

object DarkTheme : ThemeStyle

object LightTheme : ThemeStyle
