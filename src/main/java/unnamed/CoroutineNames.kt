package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Names the decompiled Kotlin files give kotlinx.coroutines and kotlin.coroutines types, named
// once here (add to it).

/** The receiver of a coroutine body. */
typealias TaskScope = CoroutineScope

/** The continuation a compiled suspend lambda is created with. */
typealias ContinuationRef = Continuation<Any?>

/** A suspend lambda of one argument as the compiled code calls it: invoke(value, continuation). */
typealias Callable2 = Function2<Any?, Any?, Any?>
