package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * DomainRanker's sort keys, picked by kind: 7 gives a ranked domain's score (the selector that
 * ComparatorFunction orders by), 5 orders bookmarks by weight, highest first.
 */
public final class SelectorFunction implements Function1, Comparator {
    public final byte kind;

    public SelectorFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return ((ScoredDomain) value).score;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(((Bookmark) second).weight, ((Bookmark) first).weight);
    }
}
