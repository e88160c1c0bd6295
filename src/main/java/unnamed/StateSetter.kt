package unnamed

import androidx.compose.runtime.MutableState

/**
 * Stores what it is given in [state] (a text field's onValueChange, a modifier's callback): the
 * composable that remembers it reads the state back. [kind] tells the places apart (3, 7, 11 in
 * ComposeSwitchLambda); all store the same way.
 */
class StateSetter(private val state: MutableState<Any?>, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
