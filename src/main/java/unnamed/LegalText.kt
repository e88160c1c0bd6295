/*
 * The file name makes this function callable from Java as LegalText.show.
 */
@file:JvmName("LegalText")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A legal document's text (LegalBodyContent): inside the scaffold's [padding], scrolling. */
@Composable
fun show(padding: PaddingValues, text: Int) {
    // The scaffold's padding comes first, then scrolling, then 16 dp inside, so the text scrolls
    // clear of the bars with a margin.
    Text(
        stringResource(text),
        Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
    )
}
