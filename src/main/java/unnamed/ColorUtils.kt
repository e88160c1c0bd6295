package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.zenveria.app.R

/**
 * The name the decompiled code gives Compose's Color helpers whose JVM names are mangled (Color is
 * an inline class of a packed Long): each member hands the call on to the library.
 */
object ColorUtils {
    /** Color(argb), packed: an ARGB value (0xAARRGGBB) as a Compose colour in sRGB. */
    @JvmStatic
    fun fromLong(argb: Long): Long = Color(argb).value.toLong()

    /** Color(argb), packed: DefaultColors' name for [fromLong]. */
    @JvmStatic
    fun color(argb: Long): Long = fromLong(argb)

    /** foundation's TextSelectionColors(handleColor, backgroundColor) of two packed colours. */
    @JvmStatic
    fun selectionColors(handleColor: Long, backgroundColor: Long): TextSelectionColors =
        TextSelectionColors(Color(handleColor.toULong()), Color(backgroundColor.toULong()))

    /** The colour's ARGB int (Color.toArgb). */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    /** The colour with its alpha replaced (Color.copy(alpha)), packed. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /** The colour's ARGB int (Color.toArgb), ReaderScreens' name for [toArgb]. */
    @JvmStatic
    fun toColorInt(color: Long): Int = Color(color.toULong()).toArgb()

    /** ColorScheme.background, packed. */
    @JvmStatic
    fun background(scheme: ColorScheme): Long = scheme.background.value.toLong()

    /** ColorScheme.onBackground, packed. */
    @JvmStatic
    fun onBackground(scheme: ColorScheme): Long = scheme.onBackground.value.toLong()

    /** ColorScheme.primary, packed. */
    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

    /** ColorScheme.outlineVariant, packed (the colour of material3's dividers). */
    @JvmStatic
    fun outlineVariant(scheme: ColorScheme): Long = scheme.outlineVariant.value.toLong()

    /** ColorScheme.outline, packed (the address field's border). */
    @JvmStatic
    fun outline(scheme: ColorScheme): Long = scheme.outline.value.toLong()

    /** ColorScheme.onSurface, packed (the address field's text and cursor). */
    @JvmStatic
    fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

    /** ColorScheme.surfaceVariant, packed (its getter's JVM name is mangled). */
    @JvmStatic
    fun surfaceVariant(scheme: ColorScheme): Long = scheme.surfaceVariant.value.toLong()

    /** ColorScheme.onSurfaceVariant, packed. */
    @JvmStatic
    fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

    /** ColorScheme.surfaceContainerHigh, packed. */
    @JvmStatic
    fun surfaceContainerHigh(scheme: ColorScheme): Long = scheme.surfaceContainerHigh.value.toLong()

    /**
     * The media hub's "open a file" button (ComposeSwitchLambda 9): material3's Button with the
     * label built in. The call passes false/null where R8 dropped the default mask, so the button
     * is enabled and shape, colours, elevation and border keep material3's defaults when null.
     */
    @JvmStatic
    @Composable
    fun actionButton(
        onClick: () -> Unit,
        modifier: Modifier,
        disabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        elevation: ButtonElevation?,
        border: BorderStroke?,
    ) {
        Button(
            onClick, modifier, !disabled, shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
            elevation ?: ButtonDefaults.buttonElevation(), border,
        ) { Text(stringResource(R.string.media_open_file)) }
    }
}
