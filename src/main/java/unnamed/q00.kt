@file:Suppress("ClassName")

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Composable lambdas of the text size sheet (ScreenContent 7) that capture nothing. */
object q00 {
    /** The done button's label. */
    @JvmField
    val k: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
}
