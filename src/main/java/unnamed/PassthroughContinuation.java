package unnamed;

public final class PassthroughContinuation extends ContinuationBase {
    public PassthroughContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    /**
     * Failure results go through throwOnFailure; anything else is returned unchanged.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        return obj;
    }
}
