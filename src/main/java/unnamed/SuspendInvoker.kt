/*
 * Runs a Coil image request and wraps the outcome as a painter state for the request's context.
 */
package unnamed

import coil3.ImageLoader as ValueSource
import coil3.compose.AsyncImagePainter.State.Error as ErrorWrapper
import coil3.compose.AsyncImagePainter.State.Success as SuccessWrapper
import coil3.compose.asPainter
import coil3.request.ErrorResult
import coil3.request.ImageRequest as Arg
import coil3.request.SuccessResult as ImageSuccessResult

object SuspendInvoker {

    suspend fun invoke(source: ValueSource, arg: Arg): Any? {
        return when (val invoke = source.execute(arg)) {
            is ImageSuccessResult -> SuccessWrapper(invoke.image.asPainter(arg.context), invoke)
            is ErrorResult -> {
                val errorDrawable = invoke.image
                // An error without an image yields an Error state with a null painter instead of
                // failing.
                ErrorWrapper(errorDrawable?.let { it.asPainter(arg.context) }, invoke)
            }
        }
    }
}
