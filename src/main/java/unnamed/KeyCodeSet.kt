package unnamed

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Thin class: equality of Compose [Key] codes as Java sees them (the packed Long of the Key value
 * class); Key's getters have mangled JVM names, which Java cannot call.
 */
object KeyCodeSet {
    @JvmStatic
    fun matches(key: Long, other: Long): Boolean = Key(key) == Key(other)

    /** A key event's KeyEventType as an int: 2 KeyDown, 1 KeyUp, 0 Unknown (KeyEventType's own values). */
    @JvmStatic
    fun eventType(event: android.view.KeyEvent): Int =
        when (KeyEvent(event).type) {
            KeyEventType.KeyDown -> 2
            KeyEventType.KeyUp -> 1
            else -> 0
        }

    /** The keys material3's Slider moves its value with (KeySeekHandler), as packed Key codes. */
    @JvmField val increaseKey: Long = Key.DirectionUp.keyCode
    @JvmField val decreaseKey: Long = Key.DirectionDown.keyCode
    @JvmField val increaseKeyAlt: Long = Key.DirectionRight.keyCode
    @JvmField val decreaseKeyAlt: Long = Key.DirectionLeft.keyCode
    @JvmField val homeKey: Long = Key.MoveHome.keyCode
    @JvmField val endKey: Long = Key.MoveEnd.keyCode
    @JvmField val pageDecreaseKey: Long = Key.PageUp.keyCode
    @JvmField val pageIncreaseKey: Long = Key.PageDown.keyCode
}
