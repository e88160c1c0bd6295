/*
 * A Collection with two modes, fixed by the constructor used. The no-argument constructor gives
 * kind 0, backed by a new mutable ElementStore that accepts adds, removes and clears. The
 * ReadOnlyStore constructor gives kind 1, where queries go to that store and mutators throw
 * UnsupportedOperationException. Each method switches on kind and casts delegate to the matching
 * store type.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

public final class WrappedCollection implements Collection, ElementCollection {
    /**
     * 0 means delegate is an ElementStore and any other value a ReadOnlyStore; the casts in every
     * method rely on this pairing.
     */
    public final byte kind;
    public final Object delegate;

    public WrappedCollection() {
        this.kind = (byte) 0;
        // touches the shared store defaults before the store is created
        int defaultValue = StoreDefaults.VALUE;
        this.delegate = new ElementStore(6);
    }

    @Override
    public final boolean add(Object element) {
        byte k = this.kind;
        Object o = this.delegate;
        switch (k) {
            case 0:
                return ((ElementStore) o).add(element);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        byte k = this.kind;
        switch (k) {
            case 0:
                boolean changed = false;
                // Adds every element even after one succeeds; returns true if any add changed the
                // store, and false for an empty argument.
                for (Object e : elements) {
                    if (((ElementStore) this.delegate).add(e)) changed = true;
                }
                return changed;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final void clear() {
        byte k = this.kind;
        switch (k) {
            case 0:
                ((ElementStore) this.delegate).clear();
                break;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final boolean contains(Object element) {
        byte k = this.kind;
        Object o = this.delegate;
        switch (k) {
            case 0:
                return ((ElementStore) o).contains(element);
            default:
                return ((ReadOnlyStore) o).contains(element);
        }
    }

    @Override
    public final boolean containsAll(Collection elements) {
        byte b = this.kind;
        Object o = this.delegate;
        switch (b) {
            case 0:
                // Stops at the first element the store lacks; an empty argument yields true.
                for (Object i : elements) {
                    if (!((ElementStore) o).contains(i)) return false;
                }
                return true;

            default:
                Iterable from = (Iterable) elements;
                // An empty argument returns true before any iterator is created, matching kind 0.
                if (((Collection) from).isEmpty()) return true;
                Iterator i = from.iterator();
                while (i.hasNext()) {
                    if (!((ReadOnlyStore) o).contains(i.next())) return false;
                }
                return true;
        }
    }

    @Override
    public final boolean isEmpty() {
        byte k = this.kind;
        Object o = this.delegate;
        switch (k) {
            case 0:
                // Empty exactly when the store's size field is zero.
                return ((ElementStore) o).size == 0;
            default:
                return ((ReadOnlyStore) o).isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 iterates the store through a StoreIterator wrapped in a WrappedList; kind 1
        // builds its iterator from this wrapper via an IteratorBuilder of type 3.
        switch (this.kind) {
            case 0:
                ElementStore store = (ElementStore) this.delegate;
                return new WrappedList(new StoreIterator(store));
            default:
                return ViewHelpers.createBoundHolder(new IteratorBuilder(this, null, (byte) 3));
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                return ((ElementStore) this.delegate).remove(element);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final boolean removeAll(Collection elements) {
        switch (this.kind) {
            case 0:
                return ((ElementStore) this.delegate).removeAll(elements);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final boolean removeIf(Predicate predicate) {
        // removeIf throws in both modes, so removal in kind 0 has to go through remove, removeAll
        // or retainAll.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        switch (this.kind) {
            case 0:
                return ((ElementStore) this.delegate).retainAll(elements);

            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final int size() {
        byte k = this.kind;
        Object o = this.delegate;
        switch (k) {
            case 0:
                return ((ElementStore) o).size;
            default:
                return ((ReadOnlyStore) o).size;
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Both modes pass this wrapper, not the delegate, to the shared array helper.
        switch (this.kind) {
            case 0:
                return CollectionArrays.toArrayInto(this, array);

            default:
                return CollectionArrays.toArrayInto(this, array);
        }
    }

    public WrappedCollection(ReadOnlyStore store) {
        // Read-only mode keeps the given store as is and only queries it, never changing it
        // through this wrapper.
        this.kind = (byte) 1;
        this.delegate = store;
    }

    @Override
    public final Object[] toArray() {
        // Same as the array overload: one helper serves both modes.
        byte k = this.kind;
        switch (k) {
            case 0:
                return CollectionArrays.toArray(this);

            default:
                return CollectionArrays.toArray(this);
        }
    }
}
