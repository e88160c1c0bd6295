package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

/**
 * The keyboard's Done in the archive password field (ComposeSwitchLambda 2, kind 8): runs [onSubmit]
 * once a password is typed in [state].
 */
class SubmitLambda(private val onSubmit: () -> Unit, private val state: MutableState<*>, private val kind: Byte) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if ((state.value as String).isNotEmpty()) onSubmit()
    }
}
