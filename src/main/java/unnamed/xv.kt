@file:Suppress("ClassName")

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Composable lambdas of the text prompt sheet (ScreenContent 6) that capture nothing. */
object xv {
    /** The answer button's label. */
    @JvmField
    val k: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
}
