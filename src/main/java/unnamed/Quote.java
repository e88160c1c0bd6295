/*
 * Holds one text value as a ContentBlock, with equality, hashing and the display string all based
 * on that text alone.
 */
package unnamed;

public final class Quote implements ContentBlock {
    public final String text;

    public Quote(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Quote)) {
                return false;
            }
            Quote quote = (Quote) obj;
            if (!Objects2.areEqual(this.text, quote.text)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // text must be non-null here, because it is dereferenced directly.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as "Quote(text=...)" with the raw text inside.
        return MiscUtils.concatThreeStrings("Quote(text=", this.text, ")");
    }
}
