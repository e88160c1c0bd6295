package unnamed;

/** A host with its rank score in DomainRanker.ranked. */
public final class ScoredDomain {
    public final String host;
    public final int score;

    public ScoredDomain(String host, int score) {
        this.host = host;
        this.score = score;
    }
}
