@file:Suppress("ClassName")

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A sheet's done button. Kind 13: the text size sheet (ScreenContent 7): it hides the sheet in the
 * scope, then hands the chosen selection (0 the largest text, 5 the smallest) to the mapper.
 */
@OptIn(ExperimentalMaterial3Api::class)
class u8(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val mapper: Mapper,
    private val selection: MutableIntState,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
            mapper.apply(selection.intValue)
        }
    }
}
