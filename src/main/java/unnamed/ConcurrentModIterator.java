/*
 * Iterates a persistent ordered set builder and fails fast if the builder changes behind the
 * iterator. It compares the builder's hash-map modification count with the value recorded at
 * creation or at the last remove(). Removing through the iterator updates that recorded count, so
 * the iterator's own removals do not trip the check.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import kotlin.jvm.internal.TypeIntrinsics;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;

public final class ConcurrentModIterator extends PersistentOrderedSetIterator {
    /**
     * Element from the last next(); remove() deletes this one.
     */
    public Object lastReturned;
    /**
     * True only between a next() and the following remove(), so a second remove() in a row throws
     * IllegalStateException.
     */
    public boolean canRemove;
    public final PersistentOrderedSetBuilder owner;
    public int expectedModCount;

    public ConcurrentModIterator(PersistentOrderedSetBuilder owner) {
        super(owner.getFirstElement$runtime(), owner.getHashMapBuilder$runtime());
        this.owner = owner;
        this.expectedModCount = owner.getHashMapBuilder$runtime().getModCount$runtime();
    }

    @Override
    public final Object next() {
        // Any change made to the builder outside this iterator changes the count and makes next()
        // throw ConcurrentModificationException.
        if (this.owner.getHashMapBuilder$runtime().getModCount$runtime() == this.expectedModCount) {
            Object next = super.next();
            this.lastReturned = next;
            this.canRemove = true;
            return next;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            Object obj = this.lastReturned;
            PersistentOrderedSetBuilder setBuilder = this.owner;
            // Removes the element from the owning builder, which bumps its modification count.
            TypeIntrinsics.asMutableCollection(setBuilder).remove(obj);
            this.lastReturned = null;
            this.canRemove = false;
            // Takes up the new count so the next call to next() does not treat this removal as
            // outside interference.
            this.expectedModCount = setBuilder.getHashMapBuilder$runtime().getModCount$runtime();
            // Lowers the iterator's index by one, matching the element the set just lost.
            setIndex$runtime(getIndex$runtime() - 1);
            return;
        }
        throw new IllegalStateException();
    }
}
