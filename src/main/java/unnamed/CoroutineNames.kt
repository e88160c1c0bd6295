package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Names the decompiled Kotlin files give kotlinx.coroutines and kotlin.coroutines types, named
// once here (add to it).

/** The receiver of a coroutine body. */
typealias TaskScope = CoroutineScope

/** The continuation a compiled suspend lambda is created with. */
typealias ContinuationRef = Continuation<Any?>

/** A suspend lambda of one argument as the compiled code calls it: invoke(value, continuation). */
typealias Callable2 = Function2<Any?, Any?, Any?>

/** kotlinx.coroutines' withContext called from compiled suspend code that passes its continuation. */
object KotlinSupport {
    @JvmStatic
    fun runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
        (suspend { withContext(context, block) }).startCoroutineUninterceptedOrReturn(continuation)
}
