package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The window's theme as its pages see it: theme is DarkTheme while the window is dark. */
class ThemeState(val theme: StateFlow<ThemeStyle>)

sealed interface ThemeStyle

object DarkTheme : ThemeStyle

object LightTheme : ThemeStyle
