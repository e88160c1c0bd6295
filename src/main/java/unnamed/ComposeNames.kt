package unnamed

import android.content.Context
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

// Minified Jetpack Compose names in the decompiled Kotlin files, named once here (add to it).

/** androidx.compose.runtime.MutableState. */
typealias ma4 = androidx.compose.runtime.MutableState<Any?>

/*
 * Thin names for Compose members whose JVM names Java cannot call (Dp, Color and FabPosition
 * parameters mangle them) or that R8 reshaped, as the decompiled Java calls them. Each hands the
 * call on to the library; default masks keep the library's meaning.
 */

object ComposeKt {
    /** Density's Dp.toPx: [dp] in pixels. */
    @JvmStatic
    fun dpToPx(density: Density, dp: Float): Float = with(density) { dp.dp.toPx() }

    /** Density's TextUnit.toPx: a size in sp (nx2.N's packed TextUnit) in pixels. */
    @JvmStatic
    @JvmName("spToPx")
    fun spToPx(density: Density, sp: TextUnit): Float = with(density) { sp.toPx() }

    /** Modifier.padding(horizontal, vertical) in dp; mask bit 1 drops horizontal, bit 2 vertical. */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (mask and 2 != 0) 0.dp else vertical.dp,
        )

    /** Modifier.clickable; mask bit 1 defaults enabled (true), bit 2 the click label (none). */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )

    /** Modifier.combinedClickable with a long-click action; the rest take their defaults. */
    @JvmStatic
    fun combinedClickable(modifier: Modifier, onLongClick: () -> Unit, onClick: () -> Unit): Modifier =
        modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)

    /**
     * Modifier.clickable(interactionSource, indication, enabled, onClickLabel, onClick); a set bit of
     * mask takes the library default: 4 enabled (true), 8 the click label (none), 16 the role (none).
     */
    @JvmStatic
    fun clickableWithSource(
        modifier: Modifier,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        onClickLabel: String?,
        onClick: () -> Unit,
        mask: Int,
    ): Modifier =
        modifier.clickable(
            interactionSource, indication,
            enabled = if (mask and 4 != 0) true else enabled,
            onClickLabel = if (mask and 8 != 0) null else onClickLabel,
            onClick = onClick,
        )

    /** Modifier.drawWithContent: [draw] paints the element (ContentDrawScope.drawContent) and what goes over it. */
    @JvmStatic
    fun combine(modifier: Modifier, draw: (ContentDrawScope) -> Unit): Modifier = modifier.drawWithContent { draw(this) }

    /** Compose's AndroidView: the view [factory] makes, laid out by [modifier]. */
    @JvmStatic
    @Composable
    fun hostView(modifier: Modifier, factory: (Context) -> View) {
        AndroidView(factory, modifier)
    }

    /** IntSize (boxed, as Java hands it on) of a packed width (high 32 bits) and height (low 32 bits). */
    @JvmStatic
    fun intSize(packedValue: Long): Any = IntSize((packedValue shr 32).toInt(), packedValue.toInt())

    /** IntOffset (boxed, as Java hands it on) of a packed x (high 32 bits) and y (low 32 bits). */
    @JvmStatic
    fun intOffset(packedValue: Long): Any = IntOffset((packedValue shr 32).toInt(), packedValue.toInt())

    /** TextAlign (boxed, as Java hands it on) of its value: Left 1, Right 2, Center 3, Justify 4, Start 5, End 6. */
    @JvmStatic
    @JvmName("textAlign")
    fun textAlign(value: Int): TextAlign? = TextAlign.values().getOrNull(value - 1)

    /**
     * KeyboardOptions of a keyboard type and IME action given by their values (the constructor takes
     * them as inline classes): keyboard type 7 is Password, IME action 7 is Done.
     */
    @JvmStatic
    fun keyboardOptions(keyboardType: Int, imeAction: Int): KeyboardOptions = KeyboardOptions(
        keyboardType = when (keyboardType) { 7 -> KeyboardType.Password; 5 -> KeyboardType.Uri; else -> KeyboardType.Unspecified },
        imeAction = when (imeAction) { 7 -> ImeAction.Done; 3 -> ImeAction.Search; else -> ImeAction.Unspecified },
    )

    /** TextFieldValue(text, TextRange(start, end)) (its constructor takes the range as an inline class). */
    @JvmStatic
    fun textFieldValue(text: String, start: Int, end: Int): TextFieldValue = TextFieldValue(text, TextRange(start, end))

    /** TextFieldValue.copy(text, TextRange(start, end)). */
    @JvmStatic
    fun copyText(value: TextFieldValue, text: String, start: Int, end: Int): TextFieldValue = value.copy(text, TextRange(start, end))

    /** Modifier.border(width in dp, colour packed, shape). */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = modifier.border(width.dp, Color(color.toULong()), shape)

    /** TextStyle.copy(color) with the colour packed. */
    @JvmStatic
    fun textStyle(style: TextStyle, color: Long): TextStyle = style.copy(color = Color(color.toULong()))

    /** SolidColor of a packed colour (a cursor's brush). */
    @JvmStatic
    fun solidColor(color: Long): Brush = SolidColor(Color(color.toULong()))

    /** The theme's colour for secondary text (ColorScheme.onSurfaceVariant). */
    @JvmStatic
    @JvmName("mutedColor")
    @Composable
    fun mutedColor(): Color = MaterialTheme.colorScheme.onSurfaceVariant

    /** rememberTextFieldState of an initial text (its JVM name is mangled by the TextRange parameter). */
    @JvmStatic
    @Composable
    fun textFieldState(initialText: String): TextFieldState = rememberTextFieldState(initialText)

    /** The style with another font size (TextStyle.copy; Java hands the TextUnit on packed). */
    @JvmStatic
    @JvmName("withFontSize")
    fun withFontSize(style: TextStyle, fontSize: TextUnit): TextStyle = style.copy(fontSize = fontSize)
}

object ShapeFactory {
    /** RoundedCornerShape with every corner rounded by [radius] dp. */
    @JvmStatic
    fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}

object CardContainer {
    /** material3 Card; a null modifier, colours or elevation take the Card defaults. */
    @JvmStatic
    @Composable
    fun card(
        modifier: Modifier?,
        shape: Shape,
        colors: CardColors?,
        elevation: CardElevation?,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        Card(
            modifier ?: Modifier, shape, colors ?: CardDefaults.cardColors(),
            elevation ?: CardDefaults.cardElevation(), null as BorderStroke?, content,
        )
    }
}

/** material3 Surface (JVM name mangled: Surface-T9BRK9s) with its full parameter list. */
object SurfaceComposer {
    @JvmStatic
    @JvmName("surface")
    @Composable
    fun surface(
        modifier: Modifier = Modifier,
        shape: Shape = RectangleShape,
        color: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(color),
        tonalElevation: Dp = 0.dp,
        shadowElevation: Dp = 0.dp,
        border: BorderStroke? = null,
        content: @Composable () -> Unit,
    ) {
        Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content)
    }
}

/** material3 AlertDialog (JVM name mangled: AlertDialog-Oix01E0) with its full parameter list. */
object AlertDialogs {
    @JvmStatic
    @JvmName("alertDialog")
    @Composable
    fun alertDialog(
        onDismissRequest: () -> Unit,
        confirmButton: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        dismissButton: (@Composable () -> Unit)? = null,
        icon: (@Composable () -> Unit)? = null,
        title: (@Composable () -> Unit)? = null,
        text: (@Composable () -> Unit)? = null,
        shape: Shape = AlertDialogDefaults.shape,
        containerColor: Color = AlertDialogDefaults.containerColor,
        iconContentColor: Color = AlertDialogDefaults.iconContentColor,
        titleContentColor: Color = AlertDialogDefaults.titleContentColor,
        textContentColor: Color = AlertDialogDefaults.textContentColor,
        tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
        properties: DialogProperties = DialogProperties(),
    ) {
        AlertDialog(
            onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
            iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
        )
    }
}
