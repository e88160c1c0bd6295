/*
 * Descending comparator: it asks the selector for each value's key and compares the keys with the
 * arguments swapped.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Orders values by the selector's key, highest first (kind 0). */
public final class ComparatorFunction implements Comparator {
    public final Function1 selector;
    public final byte kind;

    public ComparatorFunction(Function1 selector, byte kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Keys 3 and 5 give compareValues(5, 3) > 0, so 5 sorts first; a null key sorts last.
        return ComparisonsKt.compareValues((Comparable) selector.invoke(second), (Comparable) selector.invoke(first));
    }
}
