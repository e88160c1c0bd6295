package unnamed;

import java.util.ListIterator;

/**
 * Read-only list iterator over a FixedList; add and set always throw
 * UnsupportedOperationException.
 */
public final class ImmutableListIterator extends BaseIterator implements ListIterator {

    public final int size;
    public int position;
    public final FixedList list;

    /**
     * The start index may be 0 through size inclusive. The size is captured once here, and hasNext
     * compares against this copy.
     */
    public ImmutableListIterator(FixedList list, int i) {
        int size = list.size();
        IndexChecks.checkPositionIndex(i, size);
        this.size = size;
        this.position = i;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.position++);
        }
        IteratorErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.position);
        }
        IteratorErrors.throwNoSuchElement();
        return null;
    }

    /**
     * Returns -1 before the first element, as ListIterator requires.
     */
    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
