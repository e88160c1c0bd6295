/*
 * Holds the download row's four button icons, each a composable lambda drawing a drawable with a
 * string resource as its content description, so screen readers announce what the button does.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenveria.app.R

/** The icons of a download row's buttons (ComposeSwitchLambda 4), each named by what it does. */
object ColorSpaceUtils {
    /**
     * Each lambda is built once with the object, but its label is looked up on each composition,
     * so it follows the current locale.
     */
    @JvmField
    val PAUSE_ICON: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_pause), stringResource(R.string.downloads_pause)) }

    @JvmField
    val RESUME_ICON: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_play), stringResource(R.string.downloads_resume)) }

    @JvmField
    val RETRY_ICON: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_refresh), stringResource(R.string.downloads_retry)) }

    @JvmField
    val REMOVE_ICON: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_delete), stringResource(R.string.downloads_remove)) }
}
