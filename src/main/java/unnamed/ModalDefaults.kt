package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * Thin class: the name ReaderScreens gives the transitions of its reader sheet (AnimatedVisibility's
 * enter and exit): compose-animation's fadeIn and fadeOut. Bit 1 of mask takes the library's
 * default animation, as the $default variants do.
 */
object ModalDefaults {
    @JvmStatic
    fun paddingDefaults(animationSpec: FiniteAnimationSpec<Float>?, mask: Int): EnterTransition =
        if (mask and 1 != 0 || animationSpec == null) fadeIn() else fadeIn(animationSpec)

    @JvmStatic
    fun shapeDefaults(animationSpec: FiniteAnimationSpec<Float>?, mask: Int): ExitTransition =
        if (mask and 1 != 0 || animationSpec == null) fadeOut() else fadeOut(animationSpec)
}
