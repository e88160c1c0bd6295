/*
 * Buffers edit operations and emits them to writer.a in order: queued items, a skip count from
 * removeLast calls that found no queued item, one ranged removal or an index-pair operation, and
 * forward seeks. Each emitted operation passes a constant to k0 and then fills int slots of h
 * starting at index i minus f[g - 1].b. Older pending work is written before newer work, so
 * flushPending calls flush first, and remove and removeLast call flushPending first.
 */
package unnamed;

import java.util.ArrayList;

public final class ChangeBatch {

    public final xc3 tag;
    public final yr2 host;
    public gy0 writer;
    public final ArrayList pendingItems;
    public boolean dirty;
    /**
     * Counts removeLast calls made while pendingItems was empty; flush writes it as one slot and
     * resets it to zero.
     */
    public int pendingSkips;
    public int position;
    /**
     * -1 means no ranged removal is pending; remove merges calls at this index into
     * pendingRemoveCount.
     */
    public int pendingRemoveIndex;
    public int pendingRemoveCount;
    public int pendingIndexA;
    public int pendingIndexB;
    public boolean batching;

    public ChangeBatch(yr2 host, gy0 writer) {
        super();
        this.host = host;
        this.writer = writer;
        this.tag = new xc3((byte) 1);
        this.batching = true;
        this.pendingItems = new ArrayList();
        this.pendingRemoveIndex = -1;
        this.pendingIndexA = -1;
        this.pendingIndexB = -1;
    }

    public final void removeLast() {
        this.flushPending();
        // A queued item not yet written is cancelled by dropping it; with none queued, the removal
        // is counted and written later as a skip count.
        if (!this.pendingItems.isEmpty()) {
            this.pendingItems.remove(this.pendingItems.size() - 1);
        } else {
            ++this.pendingSkips;
        }
    }

    public final void flush() {
        if (this.pendingSkips > 0) {
            mk4 ops = this.writer.a;
            ops.k0(jk4.d);
            ops.h[ops.i - ops.f[ops.g - 1].b] = this.pendingSkips;
            this.pendingSkips = 0;
        }

        if (!this.pendingItems.isEmpty()) {
            gy0 target = this.writer;
            int count = this.pendingItems.size();
            Object[] items = new Object[count];
            int index = 0;
            while (index < count) {
                items[index] = this.pendingItems.get(index);
                ++index;
            }

            if (count != 0) {
                mk4 ops = target.a;
                ops.k0(mj4.d);
                h62.j0(ops, 0, items);
            }

            this.pendingItems.clear();
        }
    }

    public final void flushPending() {
        int count = this.pendingRemoveCount;
        if(count <= 0) {
            return;
        }

        int removeIndex = this.pendingRemoveIndex;
        int indexB = this.pendingIndexB;
        int indexA = this.pendingIndexA;
        if(removeIndex >= 0) {
            // flush runs first so queued skips and items reach the writer before this removal.
            this.flush();
            mk4 ops = this.writer.a;
            ops.k0(bk4.d);
            int offset = ops.i - ops.f[ops.g - 1].b;
            ops.h[offset] = removeIndex;
            ops.h[offset + 1] = count;
            this.pendingRemoveIndex = -1;
        }
        else {
            this.flush();
            mk4 ops = this.writer.a;
            ops.k0(xj4.d);
            int offset = ops.i - ops.f[ops.g - 1].b;
            ops.h[offset + 1] = indexB;
            ops.h[offset] = indexA;
            ops.h[offset + 2] = count;
            this.pendingIndexA = -1;
            this.pendingIndexB = -1;
        }

        this.pendingRemoveCount = 0;
    }

    public final void seek(boolean isEnd) {
        tv5 reader = this.host.G;
        int target = !isEnd ? reader.g : reader.i;
        // Example: position 10 and target 25 emit a distance of 15 and move position to 25; an
        // equal target emits nothing.
        int distance = target - this.position;
        if(distance < 0) {
            u91.a("Tried to seek backward");
        }

        if(distance > 0) {
            mk4 ops = this.writer.a;
            ops.k0(fj4.d);
            ops.h[ops.i - ops.f[ops.g - 1].b] = distance;
            this.position = target;
        }
    }

    public final void remove(int index, int count) {
        if(count <= 0) {
            return;
        }

        if(index < 0) {
            u91.a("Invalid remove index " + index);
        }

        int currentIndex = this.pendingRemoveIndex;
        // Calls at the same index merge: remove(3, 2) then remove(3, 4) leaves one pending removal
        // of 6 at index 3, while a different index flushes the old removal first.
        if(currentIndex == index) {
            this.pendingRemoveCount += count;
            return;
        }

        this.flushPending();
        this.pendingRemoveIndex = index;
        this.pendingRemoveCount = count;
    }

}
