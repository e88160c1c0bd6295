package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Thin class: the name the decompiled Java gives Compose's background modifier (BackgroundKt), whose
 * JVM name is mangled (Color parameter). The colour comes in packed, as Color's long value.
 */
object Backgrounds {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}
