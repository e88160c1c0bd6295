package unnamed;

import java.util.List;

/** Step of a generated hashCode for a List field. */
public final class HashUtils {
    private HashUtils() {
    }

    /** (list.hashCode() + seed) * multiplier, as combineHashInt and combineHashBool do for theirs. */
    public static int combineHashList(int seed, int multiplier, List list) {
        return (list.hashCode() + seed) * multiplier;
    }
}
