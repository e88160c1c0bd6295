package unnamed;

import java.util.List;

/**
 * A site the address bar knows by name: its host (key), its weight in the ranking, and the keywords
 * that open it (DomainRanker).
 */
public final class Bookmark {
    public final String key;
    public final int weight;
    public final List keywords;

    public Bookmark(String key, int weight, List keywords) {
        this.key = key;
        this.weight = weight;
        this.keywords = keywords;
    }
}
