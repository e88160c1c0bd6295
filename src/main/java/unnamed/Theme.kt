package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's screens in its theme: the colours of the theme setting (an activity's themeState, a
 * StateFlow of ThemeMode; SYSTEM follows the system's night mode), or dark ([forceDark]) or black
 * ([black]) whatever the setting.
 */
@Composable
fun AppTheme(themeState: StateFlow<*>?, forceDark: Boolean, black: Boolean, content: @Composable () -> Unit) {
    val setting = themeState?.collectAsState()?.value as ThemeMode? ?: ThemeMode.SYSTEM
    val mode = when {
        black -> ThemeMode.BLACK
        forceDark -> ThemeMode.DARK
        else -> setting
    }
    MaterialTheme(colorScheme = AppColors.colorScheme(mode, isSystemInDarkTheme()), content = content)
}
