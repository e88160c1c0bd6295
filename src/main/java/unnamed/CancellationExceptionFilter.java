package unnamed;

public final class CancellationExceptionFilter extends eh5 {
    @Override
    public final boolean N(Throwable cause) {
        // Returns true for k01 causes without consulting H.
        if (cause instanceof k01) return true;
        return H(cause);
    }

    public CancellationExceptionFilter(ee1 continuation, nf1 context) {
        super(continuation, context);
    }
}
