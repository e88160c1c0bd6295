package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.Grouping;

/**
 * The grouping DomainRanker counts hosts with (kind 0): each element of the list is its own key.
 */
public final class FilterData implements Grouping {
    public final List source;
    public final byte kind;

    public FilterData(List source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Iterator sourceIterator() {
        return source.iterator();
    }

    @Override
    public final Object keyOf(Object element) {
        return element;
    }
}
