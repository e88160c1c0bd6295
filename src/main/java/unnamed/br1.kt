@file:Suppress("ClassName")

package unnamed

import androidx.compose.runtime.MutableIntState
import kotlin.math.roundToInt

/**
 * A slider's onValueChange. Kind 2: the text size sheet (ScreenContent 7), whose slider runs from
 * the smallest text (0) to the largest (5), the opposite of the stored selection.
 */
class br1(private val selection: MutableIntState, private val kind: Byte) : (Float) -> Unit {
    override fun invoke(value: Float) {
        selection.intValue = 5 - value.roundToInt()
    }
}
