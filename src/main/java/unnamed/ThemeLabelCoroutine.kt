/*
 * Resolves one browser setting chosen by the variant byte. Most branches return the raw result of
 * that setting's fetchData, while others turn its current enum value into a string from the
 * navigator's resources. The settings object is read from the navigator on each call. The branches
 * differ only in which field they read and how they format it.
 */
package unnamed

import com.zenveria.app.R

class ThemeLabelCoroutine(
    private val variant: Byte,
    private val navigator: RootComponent,
) : suspend () -> Any? {
    /**
     * Variants 0 to 9 map to specific settings; every other byte, including negatives, falls
     * through to wideViewPort.
     */
    override suspend fun invoke(): Any? {
        // Throws ClassCastException if the component is not a BrowserSettings.
        val settings = navigator.component as BrowserSettings
        when (variant) {
            0.toByte() -> {
                val repository = settings.overviewMode
                return repository.fetchData()
            }

            1.toByte() -> {
                val repository = settings.textReflow
                return repository.fetchData()
            }

            2.toByte() -> {
                val repository = settings.forceDarkPages
                return repository.fetchData()
            }

            3.toByte() -> {
                val field = settings.theme
                // Unlike the fetchData branches, this one reads the field's current value and
                // turns it into a localized label. A value that is not a ThemeMode throws
                // ClassCastException.
                val value = field.current() as ThemeMode
                return ThemeModes.label(value, navigator.resources)
            }

            4.toByte() -> {
                val repository = settings.fullScreenOption
                return repository.fetchData()
            }

            5.toByte() -> {
                val holder = settings.tabStyle
                val value = holder.current() as TabStyle
                val records = navigator.resources
                // Labels are chosen by ordinal, so reordering the TabStyle constants changes which
                // label each style shows. An ordinal above 2 throws NoWhenBranchMatchedException.
                val id = when (value.ordinal) {
                    0 -> R.string.tab_style_desktop
                    1 -> R.string.tab_style_side_drawer
                    2 -> R.string.tab_style_bottom_drawer
                    else -> throw NoWhenBranchMatchedException()
                }
                return records.getString(id)
            }

            6.toByte() -> {
                val records = navigator.resources
                val holder = settings.textSize
                val value = holder.current() as TextSize
                val id = when (value.ordinal) {
                    0 -> R.string.size_smallest
                    1 -> R.string.size_small
                    // Ordinals 2 and 3 share the normal label, so a TextSize with ordinal 3 shows
                    // the same string as ordinal 2.
                    2, 3 -> R.string.size_normal
                    4 -> R.string.size_large
                    5 -> R.string.size_largest
                    else -> throw NoWhenBranchMatchedException()
                }
                return records.getString(id)
            }

            7.toByte() -> {
                val holder = settings.textSize
                val value = holder.current() as TextSize
                // Returns the numeric level as an Int rather than a label. Callers therefore get a
                // different result type here than from variant 6, which reads the same setting.
                return value.level.toInt()
            }

            8.toByte() -> {
                val repository = settings.fullscreen
                return repository.fetchData()
            }

            9.toByte() -> {
                val repository = settings.blackStatusBar
                return repository.fetchData()
            }

            else -> {
                val repository = settings.wideViewPort
                return repository.fetchData()
            }
        }
    }
}
