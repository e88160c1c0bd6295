/*
 * Lazily walks a character sequence and yields the index ranges between matches found by a
 * supplied search function, the way split() cuts text into pieces. hasNext() and next() share a
 * small state machine: -1 means nothing computed yet, 1 means a range is ready in nextValue, and 0
 * means done. computeNext() fills the next range and moves start and searchIndex past the match.
 * The second constructor builds a list-backed variant under kind 1, which reuses the same fields.
 */
package unnamed;

import java.util.Iterator;

public final class MatchSequenceIterator implements Iterator, ReadOnlyMarker {
    public final byte kind;
    public final Object source;
    /**
     * -1 not computed, 0 finished, 1 next range ready.
     */
    public int state;
    /**
     * Start of the piece that has not been returned yet.
     */
    public int start;
    /**
     * Where the next search begins; -1 once the final piece has been produced.
     */
    public int searchIndex;
    public Object nextValue;

    public MatchSequenceIterator(SplitSequence splitSequence) {
        this.kind = 0;
        this.source = splitSequence;
        this.state = -1;
        // Both start at 0, which is 0 clamped to the range from 0 to the input length.
        this.searchIndex = this.start = RangeUtils.coerceIn(0, 0, ((CharSequence) splitSequence.input).length());
    }

    // Finds the range up to the next match and advances past it
    public void computeNext() {
        SplitSequence sequence = (SplitSequence) this.source;
        CharSequence input = (CharSequence) sequence.input;
        int searchIndex = this.searchIndex;
        // A negative search index means the last piece has already gone out, so the iterator is
        // finished.
        if (searchIndex < 0) {
            this.state = 0;
            this.nextValue = null;
            return;
        }
        // Once the search runs past the end, the rest of the input becomes the final range.
        if (searchIndex > input.length()) {
            this.nextValue = new IndexRange(this.start, input.length() - 1, 1);
            this.searchIndex = -1;
        } else {
            // The search function returns the match position and length as a pair, or null if
            // there are no more matches.
            ValuePair match = (ValuePair) ((BinaryFunction) sequence.getNextMatch).invoke(input, this.searchIndex);
            if (match == null) {
                this.nextValue = new IndexRange(this.start, input.length() - 1, 1);
                this.searchIndex = -1;
            } else {
                int index = ((Number) match.first).intValue();
                int length = ((Number) match.second).intValue();
                // Yields the text before the match; for example "a,b" with a match at 1 of length
                // 1 gives the range 0 until 1, and start becomes 2.
                this.nextValue = RangeUtils.until(this.start, index);
                // An empty match moves the search on by one more character, so the same position
                // is not matched again forever.
                this.searchIndex = (this.start = index + length) + (length == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                return this.state == 1;
            default:
                throw null;
        }
    }

    @Override
    public final Object next() {
        byte b = this.kind;
        IndexRange range = null;
        switch (b) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                // next() with no range left calls the no-such-element error instead of returning.
                if (this.state != 0) {
                    range = (IndexRange) this.nextValue;
                    this.nextValue = null;
                    // Resetting to -1 makes the next hasNext() or next() compute a fresh range.
                    this.state = -1;
                } else {
                    IteratorErrors.noSuchElement();
                }
                return range;
            default:
                throw null;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Both kinds are read-only and refuse remove().
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * For kind 1 the fields change meaning: nextValue holds the list, state the index, source the
     * owner, and start the list's modification count at creation.
     */
    public MatchSequenceIterator(ObservableList list, int index, IndexMapper mapper, ListOwner owner) {
        this.kind = 1;
        this.nextValue = list;
        this.state = index;
        this.source = owner;
        this.start = list.modCount;
    }
}
