@file:Suppress("ClassName")

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenveria.app.R

/** Composable lambdas of the folder rename sheet (ScreenContent 2) that capture nothing. */
object gy0 {
    /** The name field's placeholder, shown while it is empty. */
    @JvmField
    val p: @Composable () -> Unit = { Text(stringResource(R.string.bookmark_folder)) }

    /** The rename button's label. */
    @JvmField
    val q: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_save)) }
}
