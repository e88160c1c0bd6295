package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.ImageLoader
import coil3.compose.AsyncImage

/**
 * Thin object: Coil's AsyncImage (its JVM name is mangled by the FilterQuality parameter) with the
 * parameters ItemContentLambda 0 gives it; the others take the library's defaults.
 */
object AsyncImages {
    @JvmStatic
    @Composable
    fun asyncImage(
        model: Any?,
        contentDescription: String?,
        imageLoader: ImageLoader,
        modifier: Modifier,
        placeholder: Painter?,
        error: Painter?,
        fallback: Painter?,
        alignment: Alignment,
        contentScale: ContentScale,
    ) {
        AsyncImage(
            model, contentDescription, imageLoader, modifier,
            placeholder = placeholder, error = error, fallback = fallback, alignment = alignment, contentScale = contentScale,
        )
    }
}
