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
    /** WebView.evaluateJavascript awaited: the script's result (a JSON value, or null). */
    @JvmStatic
    fun evaluateJavascript(webView: android.webkit.WebView, script: String?, continuation: Continuation<Any?>): Any? =
        (suspend {
            kotlinx.coroutines.suspendCancellableCoroutine<String?> { c ->
                webView.evaluateJavascript(script ?: "") { value -> c.resumeWith(Result.success(value)) }
            }
        }).startCoroutineUninterceptedOrReturn(continuation)

    @JvmStatic
    fun runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
        (suspend { withContext(context, block) }).startCoroutineUninterceptedOrReturn(continuation)
}

/** Minified kotlin.coroutines / kotlinx.coroutines names in the decompiled Kotlin files. */
typealias ee1 = Continuation<Any?>

typealias xf1 = CoroutineScope

typealias oy0 = kotlinx.coroutines.channels.ReceiveChannel<Any?>

typealias kl0 = kotlinx.coroutines.channels.ChannelIterator<Any?>

/** ChannelIterator.hasNext called with the caller's own continuation (a state machine written out). */
fun kotlinx.coroutines.channels.ChannelIterator<Any?>.b(continuation: Continuation<Any?>): Any? =
    (suspend { hasNext() }).startCoroutineUninterceptedOrReturn(continuation)

/** kotlin.coroutines.intrinsics.CoroutineSingletons: only COROUTINE_SUSPENDED is read. */
object yf1 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** FlowCollector.emit (a MutableSharedFlow's send) called with the caller's own continuation. */
fun <T> kotlinx.coroutines.flow.FlowCollector<T>.i(value: T, continuation: Continuation<Any?>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(continuation)

/** An app setting read with the caller's own continuation (a state machine written out). */
fun <T> Setting<T>.get(continuation: Continuation<Any?>): Any? =
    (suspend { fetchData() }).startCoroutineUninterceptedOrReturn(continuation)

/** kotlin.jvm.functions.Function2 under its minified name (n = invoke in the Java classes). */
typealias wq2 = Function2<Any?, Any?, Any?>
