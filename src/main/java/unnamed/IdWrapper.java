/*
 * Wraps an Id and returns the Id's own string form from toString.
 */
package unnamed;

public final class IdWrapper {
    public final Id delegate;

    public IdWrapper(Id id) {
        delegate = id;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
