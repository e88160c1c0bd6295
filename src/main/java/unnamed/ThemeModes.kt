package unnamed

import com.zenveria.app.R

/** The names the settings show for the theme setting's values. */
object ThemeModes {
    fun label(mode: ThemeMode, resources: ResourceProvider): String =
        resources.getString(
            when (mode) {
                ThemeMode.LIGHT -> R.string.theme_light
                ThemeMode.DARK -> R.string.theme_dark
                ThemeMode.BLACK -> R.string.theme_black
                ThemeMode.SYSTEM -> R.string.theme_system
            }
        )
}
