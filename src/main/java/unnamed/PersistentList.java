/*
 * Immutable list of up to 32 elements held in one flat array; every update copies the array into a
 * new instance and leaves the receiver unchanged. A result longer than 32 becomes a TrieVectorList
 * built from a full 32-element array and a fresh 32-slot tail. Bulk additions past the limit go
 * through a VectorBuilder seeded with this list, and removals that empty the list return the
 * shared EMPTY instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class PersistentList extends ImmutableListBase
{
    public static final PersistentList EMPTY;
    public final Object[] items;
    
    static {
        EMPTY = new PersistentList(new Object[0]);
    }
    
    public PersistentList(final Object[] items) {
        super();
        this.items = items;
    }
    
    @Override
    public final int size() {
        return this.items.length;
    }
    
    @Override
    public final ImmutableListBase insert(final int index, final Object o) {
        final Object[] items = this.items;
        IconKt.checkPositionIndex(index, items.length);
        // checkPositionIndex allows an index equal to size, and that index is handled as an
        // append.
        if (index == items.length) {
            return this.append(o);
        }
        // Up to 32 elements stay in a flat array; beyond that the list becomes a trie.
        if (items.length < 32) {
            final Object[] array = new Object[items.length + 1];
            CollectionUtils.copyIntoDefault(0, index, 6, items, array);
            CollectionUtils.copyInto(index + 1, index, items.length, items, array);
            array[index] = o;
            return new PersistentList(array);
        }
        // At exactly 32 items the array cannot grow, so elements from index onward shift right and
        // items[31] moves into the new tail. Inserting at 5 gives items 0 to 4, o, then items 5 to
        // 30 in the array, with items[31] as the tail's first entry, for size 33.
        final Object[] copyOf = Arrays.copyOf(items, items.length);
        CollectionUtils.copyInto(index + 1, index, items.length - 1, items, copyOf);
        copyOf[index] = o;
        final Object[] tail = new Object[32];
        tail[0] = items[31];
        return new TrieVectorList(copyOf, tail, items.length + 1, 0);
    }
    
    @Override
    public final ImmutableListBase append(final Object o) {
        final Object[] items = this.items;
        if (items.length < 32) {
            final Object[] copy = Arrays.copyOf(items, items.length + 1);
            copy[items.length] = o;
            return new PersistentList(copy);
        }
        // A full array becomes the TrieVectorList's first 32 elements and the new element opens
        // its tail, giving size 33.
        final Object[] tail = new Object[32];
        tail[0] = o;
        return new TrieVectorList(items, tail, items.length + 1, 0);
    }
    
    @Override
    public final ImmutableListBase appendAll(final Collection collection) {
        final Object[] items = this.items;
        // The combined size fits one flat array only up to 32; elements are copied in the
        // collection's iteration order.
        if (items.length + collection.size() <= 32) {
            final int length = items.length;
            final int newSize = length + collection.size();
            final Object[] copy = Arrays.copyOf(items, newSize);
            int position = length;
            final Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                copy[position] = iterator.next();
                ++position;
            }
            return new PersistentList(copy);
        }
        final VectorBuilder builder = this.builder();
        builder.addAll(collection);
        return builder.build();
    }
    
    @Override
    public final VectorBuilder builder() {
        return new VectorBuilder(this, null, this.items, 0);
    }
    
    // Returns the list without the elements that match the predicate.
    @Override
    public final ImmutableListBase filter(final UnaryFunction predicate) {
        // Copying waits for the first element the predicate accepts. For [a, b, c, d] with b
        // matching, the copy happens at i = 1 and sets length to 1; then c and d are compacted
        // into slots 1 and 2, giving [a, c, d]. With no match the same instance is returned; if
        // every element matches, EMPTY is returned.
        final Object[] items = this.items;
        Object[] array = items;
        int length = items.length;
        boolean copied = false;
        for (int count = items.length, i = 0; i < count; ++i) {
            final Object o = items[i];
            if (!(boolean)predicate.invoke(o)) {
                if (copied) {
                    array[length++] = o;
                }
            }
            else if (!copied) {
                array = Arrays.copyOf(items, items.length);
                copied = true;
                length = i;
            }
        }
        // length still equals size only when nothing matched, because a match resets length to
        // that element's index.
        if (length == items.length) {
            return this;
        }
        if (length == 0) {
            return PersistentList.EMPTY;
        }
        return new PersistentList(CollectionUtils.copyOfRange(array, 0, length));
    }
    
    @Override
    public final Object get(final int index) {
        final Object[] items = this.items;
        IconKt.checkElementIndex(index, items.length);
        return items[index];
    }
    
    @Override
    public final ImmutableListBase removeAt(final int index) {
        final Object[] items = this.items;
        IconKt.checkElementIndex(index, items.length);
        // Removing the only element returns EMPTY instead of a new zero-length list.
        if (items.length == 1) {
            return PersistentList.EMPTY;
        }
        final Object[] copy = Arrays.copyOf(items, items.length - 1);
        CollectionUtils.copyInto(index, index + 1, items.length, items, copy);
        return new PersistentList(copy);
    }
    
    @Override
    public final ImmutableListBase set(final int index, final Object o) {
        final Object[] items = this.items;
        IconKt.checkElementIndex(index, items.length);
        final Object[] copy = Arrays.copyOf(items, items.length);
        copy[index] = o;
        return new PersistentList(copy);
    }
    
    @Override
    public final int indexOf(final Object o) {
        return CollectionUtils.indexOf(this.items, o);
    }
    
    @Override
    public final int lastIndexOf(final Object obj) {
        final Object[] items = this.items;
        // Scans from the end, using == for null and equals otherwise; an empty list or no match
        // gives -1.
        int i = items.length - 1;
        if (obj == null) {
            while (i >= 0) {
                int previous = i - 1;
                if (items[i] == null) {
                    return i;
                }
                if (previous < 0) {
                    return -1;
                }
                i = previous;
            }
        }
        else {
            while (i >= 0) {
                int previous = i - 1;
                if (obj.equals(items[i])) {
                    return i;
                }
                if (previous < 0) {
                    return -1;
                }
                i = previous;
            }
        }
        return -1;
    }
    
    @Override
    public final ListIterator listIterator(final int index) {
        final Object[] items = this.items;
        // Position indexes run from 0 to size, so an iterator may start after the last element.
        IconKt.checkPositionIndex(index, items.length);
        return new ArrayItemIterator(items, index, items.length);
    }
}
