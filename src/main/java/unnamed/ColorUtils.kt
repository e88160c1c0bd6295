package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * The name the decompiled code gives Compose's Color helpers whose JVM names are mangled (Color is
 * an inline class of a packed Long): each member hands the call on to the library.
 */
object ColorUtils {
    /** Color(argb), packed: an ARGB value (0xAARRGGBB) as a Compose colour in sRGB. */
    @JvmStatic
    fun fromLong(argb: Long): Long = Color(argb).value.toLong()

    /** The colour's ARGB int (Color.toArgb). */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}
