/*
 * A media3 SniffFailure whose kind byte, set only by the constructors, picks how toString prints
 * it. The three-argument form prints the box type, size and minimum header size; the no-argument
 * form leaves those fields at zero.
 */
package unnamed;

import androidx.media3.container.Mp4Box;
import androidx.media3.extractor.SniffFailure;

public final class AtomSizeError implements SniffFailure {
    // 0: atom size error, 1: plain instance
    public final byte kind;
    public int type;
    public long size;
    public int minHeaderSize;

    public AtomSizeError(int type, int minHeaderSize, long size) {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    public AtomSizeError() {
        this.kind = 1;
    }

    @Override
    public String toString() {
        // Any kind other than 0 falls back to Object.toString, giving the class name and hash.
        switch (this.kind) {
            case 0: {
                StringBuilder sb = new StringBuilder("AtomSizeTooSmall{type=");
                // The type is printed through Mp4Box.getBoxTypeString, not as a raw int.
                sb.append(Mp4Box.getBoxTypeString(this.type));
                sb.append(", size=");
                sb.append(this.size);
                sb.append(", minHeaderSize=");
                sb.append(this.minHeaderSize);
                sb.append("}");
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
