/*
 * Turns main-pass pointer enter and exit events into hover interactions on the interaction source.
 * At most one Enter is kept in token: acquire emits one only when none is held, and release emits
 * the matching Exit and clears it. Cancelled input and detaching close any open hover through
 * non-suspending tryEmit, so no coroutine is needed there.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

class ScreenController : Modifier.Node(), PointerInputModifierNode {
    /**
     * Must be set before any call finds a token to emit; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flow: MutableInteractionSource
    var token: HoverInteraction.Enter? = null

    override fun onCancelPointerInput() {
        cancelPending()
    }

    override fun onDetach() {
        cancelPending()
    }

    suspend fun acquire() {
        if (token == null) {
            token = HoverInteraction.Enter().also { flow.emit(it) }
        }
    }

    suspend fun release() {
        val current = token ?: return
        flow.emit(HoverInteraction.Exit(current))
        // The token is cleared only after emit returns, so an acquire made while the Exit is
        // suspended still sees a held hover.
        token = null
    }

    fun cancelPending() {
        token?.let { flow.tryEmit(HoverInteraction.Exit(it)) }
        // The token is cleared even if tryEmit could not deliver the Exit.
        token = null
    }

    // Event types 4 and 5 launch the coroutine in its two modes
    override fun onPointerEvent(event: PointerEvent, type: PointerEventPass, count: IntSize) {
        if (type == PointerEventPass.Main) {
            when (event.type) {
                PointerEventType.Enter -> coroutineScope.launch {
                    ClearStorageCoroutine(this@ScreenController, 0)() }
                PointerEventType.Exit -> coroutineScope.launch {
                    ClearStorageCoroutine(this@ScreenController, 1)() }
            }
        }
    }
}
