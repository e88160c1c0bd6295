/*
 * Supplies a fixed duration in microseconds, and resolves requests of kind 1 to PRIMARY and every
 * other kind to SECONDARY.
 */
package unnamed;

public final class ConstantDurationSource implements DurationSource {
    public final long durationMicros;

    public ConstantDurationSource(long durationMicros) {
        this.durationMicros = durationMicros;
    }

    @Override // unnamed.DurationSource
    public final ResolveResult resolve(RequestInfo request) {
        return request.kind == 1 ? ResolveResult.PRIMARY : ResolveResult.SECONDARY;
    }

    @Override // unnamed.DurationSource
    public final long getDurationMicros() {
        return this.durationMicros;
    }
}
