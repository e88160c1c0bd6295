package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the suspend lambdas written out in Kotlin as state machines (TaskCoroutine). Kotlin code
 * cannot extend Kotlin's own SuspendLambda, which is internal to the standard library; a Java class
 * can, and Kotlin classes extend this one.
 */
public abstract class SuspendingLambda extends SuspendLambda {
    public SuspendingLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** The raw resume value of a failed Result, as invokeSuspend receives it. */
    protected static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
