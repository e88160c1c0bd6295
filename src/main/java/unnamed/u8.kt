@file:Suppress("ClassName")

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A click, picked by [kind]. 4: a suggestion's tap (ScreenContent 3): the presenter opens it, and
 * editing ends. 13: the text size sheet's done button (ScreenContent 7): it hides the sheet in the
 * scope, then hands the chosen selection (0 the largest text, 5 the smallest) to the mapper.
 */
@OptIn(ExperimentalMaterial3Api::class)
class u8(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 4) {
            val presenter = first as AutomationViewModel
            CoroutineScope((third as ScopeProvider).scope).launch { presenter.onSuggestionClick(second as SessionKey) }
            (fourth as hj5).endEditing()
        } else {
            (first as CoroutineScope).launch {
                (second as SheetState).hide()
                (third as Mapper).apply((fourth as MutableIntState).intValue)
            }
        }
    }
}
