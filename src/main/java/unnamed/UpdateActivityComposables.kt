package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenveria.app.R

/** The update screen's (UpdateActivity) small composables: button labels and its colours. */
object UpdateActivityComposables {
    /** The label of the button that puts a non-forced update off. */
    @JvmField
    val laterLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.update_later)) }

    /** The confirm button's label: install once the APK is ready, retry after an error, else update. */
    @JvmStatic
    fun confirmLabel(state: UpdateState?): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                when (state) {
                    is UpdateStateReady -> R.string.update_install
                    is UpdateStateError -> R.string.update_retry
                    else -> R.string.update_download
                }
            )
        )
    }

    /**
     * The colours for the app's theme setting (the activity component's theme state: a ThemeMode,
     * null until it is read, which counts as SYSTEM): AppColors' scheme for it.
     */
    @JvmStatic
    @Composable
    fun colorScheme(mode: Any?): ColorScheme =
        AppColors.colorScheme(mode as? ThemeMode ?: ThemeMode.SYSTEM, isSystemInDarkTheme())
}
