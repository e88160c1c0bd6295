@file:Suppress("ClassName")

package unnamed

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The answer button of a sheet with a text field: kind 0 the folder rename sheet (ScreenContent 2),
 * kind 1 the text prompt (ScreenContent 6). It hides the sheet in the scope, then hands the field's
 * text to the mapper.
 */
@OptIn(ExperimentalMaterial3Api::class)
class o70(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val mapper: Mapper,
    private val textState: TextFieldState,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            mapper.apply(textState.text.toString())
        }
    }
}
