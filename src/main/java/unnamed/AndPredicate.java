/*
 * Treats a list of predicates as one predicate that holds only when every element accepts the
 * input. Elements are tested in list order and testing stops at the first false. Equality, hash
 * and the printed "Predicates.and(...)" form all come from the list alone.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import com.google.common.base.Predicate;

public final class AndPredicate implements Predicate, Serializable {
    public final List predicates;

    public AndPredicate(List components) {
        this.predicates = components;
    }

    @Override
    public final boolean apply(Object t) {
        // An empty list makes apply return true. An element that is not a Predicate throws
        // ClassCastException only when the loop reaches it.
        for (int i = 0; i < predicates.size(); i++) {
            if (!((Predicate) predicates.get(i)).apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            AndPredicate that = (AndPredicate) obj;
            return predicates.equals(that.predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding a fixed offset to the list's hash keeps hashCode consistent with equals, which
        // compares only the lists.
        return predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        for (Object element : predicates) {
            if (!first) {
                sb.append(',');
            }
            sb.append(element);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
