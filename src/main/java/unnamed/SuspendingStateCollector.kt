package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Tracks a long press of a touch or stylus pointer and resets the pressed state when it ends. */
internal class SuspendingStateCollector(private val scope: CoroutineScope, private val action: suspend (MutableStateFlow<Boolean>) -> Unit) {

    /**
     * Each call follows one gesture: it waits for the first down, then for that pointer's release,
     * cancellation or long-press timeout.
     */
    suspend fun AwaitPointerEventScope.invoke() {
        val state = MutableStateFlow(false)
        val timeout = viewConfiguration.longPressTimeoutMillis
        // Initial pass sees events before child handlers, so they can still see the consumed
        // release.
        val pass = PointerEventPass.Initial

        val down = awaitFirstDown()
        // Only touch and stylus presses are tracked
        if (down.type != PointerType.Touch && down.type != PointerType.Stylus) {
            return
        }
        try {
            try {
                // A release or cancel before the timeout returns normally, so action never runs
                // for short taps.
                withTimeout(timeout) { waitForUpOrCancellation(pass) }
            } catch (e: PointerEventTimeoutCancellationException) {
                // Pointer is still down after the long-press timeout
                scope.launch(start = CoroutineStart.UNDISPATCHED) { action(state) }
                // The undispatched launch runs action before this wait. The release ending a long
                // press is consumed; a cancellation returns null and nothing is consumed.
                waitForUpOrCancellation(pass)?.consume()
            }
        } finally {
            // Runs on every exit, including coroutine cancellation, so the state passed to action
            // always ends false.
            state.value = false
        }
    }
}
