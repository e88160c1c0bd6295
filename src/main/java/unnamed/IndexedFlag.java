/*
 * Pairs a fixed int index with a mutable dirty flag that starts false.
 */
package unnamed;

public final class IndexedFlag {
    public final int index;

    public boolean dirty;

    public IndexedFlag(int i) {
        this.index = i;
    }
}
