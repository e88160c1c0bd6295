package unnamed;

public final class CombinedFlow implements pj2 {
    public final pj2 first;
    public final pj2 second;
    public final yq2 transform;

    public CombinedFlow(pj2 dispatch, pj2 dispatch2,
                        yq2 fn) {
        this.first = dispatch;
        this.second = dispatch2;
        this.transform = fn;
    }

    @Override
    public final Object a(EmittedValue receiver, ee1 continuation) {
        pj2[] streams = {first, second};
        // Both flows are combined into receiver, with transform wrapped in lk2.
        Object zipped = CrashInitializer.combineFlows(continuation, receiver, qy.d0, new lk2(transform, null, (byte) 2), streams);

        yf1 suspended = yf1.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result means
        // completion, which returns z07.a.
        if (zipped == suspended) {
            return zipped;
        }
        return z07.a;
    }
}
