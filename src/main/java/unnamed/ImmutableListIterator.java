/*
 * Walks a list forward and backward with a cursor, reading through list.get and refusing every
 * change. The size is captured once in the constructor, so hasNext compares against that snapshot
 * rather than the list's current size.
 */
package unnamed;

import java.util.ListIterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only list iterator over a List; add and set always throw
 * UnsupportedOperationException.
 */
public final class ImmutableListIterator implements ListIterator, KMappedMarker {

    public final int size;
    public int position;
    public final List list;

    public ImmutableListIterator(List list, int i) {
        int size = list.size();
        // Accepts a start index from 0 to size inclusive; outside that range the Kotlin check
        // throws IndexOutOfBoundsException.
        AbstractList.Companion.checkPositionIndex$kotlin_stdlib(i, size);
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
            // Returns the element at the cursor, then advances; with size 3 and position 2 this
            // yields element 2 and leaves position 3, where hasNext is false.
            return elementAt(this.position++);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Moves back first, so from position 3 previous returns element 2.
            return elementAt(--this.position);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start of the list.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
