package unnamed;

/**
 * Fails fast if the owner is changed other than through this iterator.
 */
public final class ConcurrentModIterator extends NodeIterator {
    public Object lastReturned;
    public boolean canRemove;
    public final SetBuilder owner;
    public int expectedModCount;

    public ConcurrentModIterator(SetBuilder owner) {
        super(owner.root, owner.tracker);
        this.owner = owner;
        this.expectedModCount = owner.tracker.modCount;
    }

    @Override
    public final Object next() {
        if (this.owner.tracker.modCount == this.expectedModCount) {
            Object next = super.next();
            this.lastReturned = next;
            this.canRemove = true;
            return next;
        }
        ModErrors.concurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        // Remove is allowed only once after each next.
        if (this.canRemove) {
            Object obj = this.lastReturned;
            SetBuilder setBuilder = this.owner;
            SetBuilders.asMutable(setBuilder).remove(obj);
            this.lastReturned = null;
            this.canRemove = false;
            // Takes up the count after its own removal, so the next call does not treat that
            // removal as outside interference.
            this.expectedModCount = setBuilder.tracker.modCount;
            this.index--;
            return;
        }
        StateErrors.illegalState();
    }
}
