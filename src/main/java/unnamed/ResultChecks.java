package unnamed;

import kotlin.ResultKt;

/** Thin name for Kotlin's Result check that compiled suspend lambdas make on resuming. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception of a failed resume value (kotlin.Result.Failure). */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
