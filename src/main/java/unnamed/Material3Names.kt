package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.zenveria.app.R

/*
 * Thin names for material3 members whose JVM names Java cannot call (Color, Dp and StrokeCap
 * parameters mangle them), as the decompiled Java calls them. Each takes the library function's
 * full parameter list (colours as packed longs, dp as floats, a StrokeCap as its int), so the
 * $changed/$default masks the calls pass keep the library's meaning; a defaulted parameter takes
 * the library's default. Add members as callers need them.
 */

/** StrokeCap from the int the decompiled calls pass (Butt 0, Round 1, Square 2). */
private fun strokeCap(value: Int): StrokeCap = when (value) {
    0 -> StrokeCap.Butt
    1 -> StrokeCap.Round
    2 -> StrokeCap.Square
    else -> ProgressIndicatorDefaults.LinearStrokeCap
}

/** material3's LinearProgressIndicator (ComposeSwitchLambda, UpdateActivity). */
@OptIn(ExperimentalMaterial3Api::class)
object ProgressIndicators {
    /** The determinate indicator, filled to what [progress] returns. */
    @JvmStatic
    @Composable
    fun linearProgress(
        progress: () -> Float,
        modifier: Modifier = Modifier,
        color: Long = ProgressIndicatorDefaults.linearColor.value.toLong(),
        trackColor: Long = ProgressIndicatorDefaults.linearTrackColor.value.toLong(),
        strokeCap: Int = -1,
        gapSize: Float = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize.value,
        drawStopIndicator: ((DrawScope) -> Unit)? = null,
    ) {
        val colour = Color(color.toULong())
        val track = Color(trackColor.toULong())
        if (drawStopIndicator != null) {
            LinearProgressIndicator(progress, modifier, colour, track, strokeCap(strokeCap), gapSize.dp, drawStopIndicator)
        } else {
            LinearProgressIndicator(progress, modifier, colour, track, strokeCap(strokeCap), gapSize.dp)
        }
    }

    /** The indeterminate indicator (progress unknown). */
    @JvmStatic
    @Composable
    fun indeterminateProgress(
        modifier: Modifier = Modifier,
        color: Long = ProgressIndicatorDefaults.linearColor.value.toLong(),
        trackColor: Long = ProgressIndicatorDefaults.linearTrackColor.value.toLong(),
        strokeCap: Int = -1,
        gapSize: Float = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize.value,
    ) {
        LinearProgressIndicator(
            modifier, Color(color.toULong()), Color(trackColor.toULong()), strokeCap(strokeCap), gapSize.dp,
        )
    }
}

/** material3's indeterminate CircularProgressIndicator (UserScriptItem's loading sheet). */
object CircularProgress {
    @JvmStatic
    @Composable
    fun circularProgress(
        modifier: Modifier = Modifier,
        color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
        strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
        trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
        strokeCap: Int = -1,
    ) {
        CircularProgressIndicator(
            modifier, Color(color.toULong()), strokeWidth.dp, Color(trackColor.toULong()),
            if (strokeCap < 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else strokeCap(strokeCap),
        )
    }
}

/** material3's Surface (UpdateActivity's dialog card). */
object Surfaces {
    @JvmStatic
    @Composable
    fun surface(
        modifier: Modifier = Modifier,
        shape: Shape = RectangleShape,
        color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
        contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
        tonalElevation: Float = 0f,
        shadowElevation: Float = 0f,
        border: BorderStroke? = null,
        content: @Composable () -> Unit,
    ) {
        Surface(
            modifier, shape, Color(color.toULong()), Color(contentColor.toULong()), tonalElevation.dp,
            shadowElevation.dp, border, content,
        )
    }
}

/** material3's Icon (ReaderScreens' icon buttons), tinted with the content colour as its default is. */
object IconNames {
    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?) {
        Icon(painter, contentDescription)
    }
}

/** The colours of a material3 ColorScheme (the LocalColorScheme a composable reads), as packed longs. */
object ColorSchemeNames {
    @JvmStatic
    fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

    @JvmStatic
    fun error(scheme: ColorScheme): Long = scheme.error.value.toLong()

    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

    @JvmStatic
    fun surfaceContainer(scheme: ColorScheme): Long = scheme.surfaceContainer.value.toLong()

    @JvmStatic
    fun surfaceVariant(scheme: ColorScheme): Long = scheme.surfaceVariant.value.toLong()
}

/** Arrangement.spacedBy(space dp, alignment): children [space] apart, the group placed by [alignment]. */
object Spacings {
    @JvmStatic
    fun spacedBy(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal =
        Arrangement.spacedBy(space.dp, alignment)
}

/**
 * Composables ComposeSwitchLambda calls under this name: divider is material3's HorizontalDivider
 * (full parameter list: thickness in dp, colour as a packed long). Add members as callers need them.
 */
object CommonComposables {
    @JvmStatic
    @Composable
    fun divider(
        modifier: Modifier = Modifier,
        thickness: Float = DividerDefaults.Thickness.value,
        color: Long = DividerDefaults.color.value.toLong(),
    ) {
        HorizontalDivider(modifier, thickness.dp, Color(color.toULong()))
    }

    /**
     * The dialog over a locked incognito window (ComposeSwitchLambda 1): it cannot be dismissed;
     * its one button runs [action] (BrowserAction 0: the screen lock that unlocks the tabs).
     */
    @JvmStatic
    @Composable
    fun actionDialog(action: () -> Unit) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = action) { Text(stringResource(R.string.incognito_unlock)) } },
            title = { Text(stringResource(R.string.incognito_lock_title)) },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }
}
