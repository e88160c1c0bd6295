package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenveria.app.R

/** The media hub's address field: its label and placeholder (ComposeSwitchLambda 9). */
@JvmField
val ADDRESS_LABEL: @Composable () -> Unit = { Text(stringResource(R.string.url_contents_url)) }

@JvmField
val ADDRESS_PLACEHOLDER: @Composable () -> Unit = { Text(stringResource(R.string.media_address_placeholder)) }

/** The labels of the two buttons under the address field: play it (MediaHubStateAction 0), paste (1). */
@JvmField
val FIRST_BUTTON_CONTENT: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.media_play)) }

@JvmField
val SECOND_BUTTON_CONTENT: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.media_paste)) }

/** The icon of the button that clears the play history (MediaHubAction 2). */
@JvmField
val HISTORY_BUTTON_CONTENT: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.title_clear_history))
}
