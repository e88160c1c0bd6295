package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The name the decompiled code gives material3's OutlinedTextField, with the parameters R8 kept.
 * The calls pass false, null or 0 where the library's default applies: the field is then enabled,
 * keeps the theme's text style, shape and keyboard, and takes one line when singleLine, else as
 * many as it needs.
 */
object HostNames {
    @JvmStatic
    @Composable
    fun textField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        disabled: Boolean = false,
        textStyle: TextStyle? = null,
        label: (@Composable () -> Unit)?,
        placeholder: (@Composable () -> Unit)?,
        visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        interactionSource: MutableInteractionSource?,
        shape: Shape? = null,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = !disabled,
            textStyle = textStyle ?: LocalTextStyle.current,
            label = label,
            placeholder = placeholder,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
            keyboardActions = keyboardActions ?: KeyboardActions.Default,
            singleLine = singleLine,
            maxLines = if (maxLines > 0) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
            minLines = maxOf(minLines, 1),
            interactionSource = interactionSource,
            shape = shape ?: OutlinedTextFieldDefaults.shape,
        )
    }
}
