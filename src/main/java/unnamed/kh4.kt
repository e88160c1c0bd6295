package unnamed

import androidx.compose.ui.geometry.Offset

/**
 * The minified name of Compose's Offset: its members whose JVM names are mangled (Offset is an
 * inline class of a packed Long), each handing the call on to Offset. Where kh4 is a TYPE, the code
 * names Offset itself.
 */
object kh4 {
    /** Offset equality of two packed values. */
    @JvmStatic
    fun c(first: Long, second: Long): Boolean = Offset(first) == Offset(second)

    /** The sum of two packed offsets, packed. */
    @JvmStatic
    fun g(first: Long, second: Long): Long = (Offset(first) + Offset(second)).packedValue

    /** Offset's text form of a packed value. */
    @JvmStatic
    fun i(packed: Long): String = Offset(packed).toString()
}
