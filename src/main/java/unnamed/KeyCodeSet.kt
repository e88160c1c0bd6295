package unnamed

import androidx.compose.ui.input.key.Key

/**
 * Thin class: equality of Compose [Key] codes as Java sees them (the packed Long of the Key value
 * class); Key's getters have mangled JVM names, which Java cannot call.
 */
object KeyCodeSet {
    @JvmStatic
    fun matches(key: Long, other: Long): Boolean = Key(key) == Key(other)
}
