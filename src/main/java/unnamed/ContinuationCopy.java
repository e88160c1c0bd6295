package unnamed;

public final class ContinuationCopy extends sy0 {

    /**
     * Bits in i1 pick defaults: 4 sets i to -3, 8 sets jl to jl0.SUSPEND, and 2 sets nf to q62.X.
     */
    public ContinuationCopy(Reducer pj, nf1 nf, int i, jl0 jl, int i1) {
        this((i1 & 4) != 0 ? -3 : i, (i1 & 8) != 0 ? jl0.SUSPEND : jl, (i1 & 2) != 0 ? q62.X : nf, pj);
    }

    @Override
    public final qy0 f(nf1 nf, int i, jl0 jl) {
        // Copies always keep the same reducer d0.
        return new ContinuationCopy(i, jl, nf, d0);
    }

    @Override
    public final Reducer g() {
        return d0;
    }

    public ContinuationCopy(int i, jl0 jl, nf1 nf, Reducer pj) {
        super(i, jl, nf, pj);
    }
}
