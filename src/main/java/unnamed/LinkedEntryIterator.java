/*
 * Walks linked nodes forward from next until it has returned first, and adjusts both ends when a
 * node is removed mid-walk so the removed node is not visited.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedEntryIterator extends AbstractNodeList implements Iterator<LinkedNode> {

    // Iteration ends once next has reached first.
    public LinkedNode first, next;

    @Override
    public final void remove(LinkedNode node) {
        // Removing the only node left ends the walk at once.
        if (first == node && node == next) {
            first = next = null;
        }
        if (first == node) {
            first = first.previous;
        }
        if (next == node) {
            next = next == first || first == null ? null : next.next;
        }
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final LinkedNode next() {
        LinkedNode linkedNode = next;
        next = linkedNode == first || first == null ? null : next.next;
        return linkedNode;
    }


}
