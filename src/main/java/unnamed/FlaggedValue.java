/*
 * Holds a one-byte tag and an int bit set; when the tag is 2, toString prints the flags as four
 * characters through intToTag.
 */
package unnamed;

public abstract class FlaggedValue {
    public final byte tag;
    public int flags;

    public FlaggedValue(int i, byte b) {
        this.tag = b;
        this.flags = i;
    }

    // Renders the int as four 8-bit characters, most significant byte first
    public static String intToTag(int i) {
        return "" + ((char) ((i >> 24) & 255)) + ((char) ((i >> 16) & 255)) + ((char) ((i >> 8) & 255)) + ((char) (i & 255));
    }

    public void addFlags(int i) {
        this.flags = i | this.flags;
    }

    public boolean hasFlags(int i) {
        // True only when every bit of i is set, so an i of 0 always gives true.
        return (this.flags & i) == i;
    }

    @Override
    public String toString() {
        byte b = this.tag;
        return b != 2 ? super.toString() : intToTag(this.flags);
    }

    public FlaggedValue() {
        this.tag = 0;
    }
}
