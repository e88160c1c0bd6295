@file:JvmName("ScaffoldLayout")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/*
 * Thin names for material3's Scaffold (Scaffold-TvnljyQ, which Java cannot call) and TopAppBar, as
 * the transfer page calls them. Top-level functions, so their $changed/$default masks are exactly
 * those of the decompiled calls (an object receiver would take a slot of its own).
 */

/** material3 Scaffold with its full parameter list. */
@JvmName("scaffold")
@Composable
fun scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
        containerColor, contentColor, contentWindowInsets, content,
    )
}

/** material3 TopAppBar showing [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun titleBar(title: String) {
    TopAppBar(title = { Text(title) })
}
