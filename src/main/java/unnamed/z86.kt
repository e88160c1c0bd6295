package unnamed

import kotlin.coroutines.Continuation

/**
 * Kotlin's SuspendLambda under its minified name, with the minified member names the decompiled
 * lambdas override: n = invoke, p = create, s = invokeSuspend (the raw resume value: a value, or a
 * failed Result as ResultKt.throwOnFailure expects it). Kotlin classes cannot extend SuspendLambda
 * itself; this one extends it through SuspendingLambda.
 */
abstract class z86(arity: Int, completion: ee1?) : SuspendingLambda(arity, completion), Function2<Any?, Any?, Any?> {
    abstract fun n(o: Any?, o1: Any?): Any?

    abstract fun p(ee: ee1?, o: Any?): ee1

    abstract fun s(o: Any?): Any?

    final override fun invoke(p1: Any?, p2: Any?): Any? = n(p1, p2)

    @Suppress("UNCHECKED_CAST")
    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        p(completion as ee1, value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        s(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())
}
