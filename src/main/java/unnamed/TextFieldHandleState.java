/*
 * Immutable description of a text field handle: whether it shows, its position, line height, text
 * direction and whether the handles are crossed, with value equality, a hash and a text form.
 * DEFAULT is hidden, has zero line height, is left-to-right and uncrossed.
 */
package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class TextFieldHandleState {
    public static final TextFieldHandleState DEFAULT = new TextFieldHandleState(false, 9205357640488583168L, 0.0F, ResolvedTextDirection.Ltr, false);
    public final boolean visible;
    public final long position;
    public final float lineHeight;
    public final ResolvedTextDirection direction;
    public final boolean handlesCrossed;

    public TextFieldHandleState(boolean visible, long position, float lineHeight,
                                ResolvedTextDirection direction, boolean handlesCrossed) {
        this.visible = visible;
        this.position = position;
        this.lineHeight = lineHeight;
        this.direction = direction;
        this.handlesCrossed = handlesCrossed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof TextFieldHandleState) {
            TextFieldHandleState other = (TextFieldHandleState) obj;
            // position is compared through kh4.c and printed through kh4.i rather than handled as
            // a raw long.
            if (this.visible == other.visible && kh4.c(this.position, other.position)) {
                ResolvedTextDirection otherDir = other.direction;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which matches Float.hashCode in hashCode.
                if (Float.compare(this.lineHeight, other.lineHeight) == 0 &&
                        this.direction == otherDir && this.handlesCrossed == other.handlesCrossed) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; each field is added and
        // multiplied by 31 in declaration order, with handlesCrossed added last.
        int hash = Boolean.hashCode(this.visible) * 31;
        hash = FormatBits.hashLong(hash, 31, this.position);
        hash = ResourceUtils.hashFloat(hash, this.lineHeight, 31);
        hash = (this.direction.hashCode() + hash) * 31;
        return Boolean.hashCode(this.handlesCrossed) + hash;
    }

    @Override
    public final String toString() {
        String pos = kh4.i(this.position);
        StringBuilder sb = new StringBuilder("TextFieldHandleState(visible=");
        sb.append(this.visible);
        sb.append(", position=");
        sb.append(pos);
        sb.append(", lineHeight=");
        sb.append(this.lineHeight);
        sb.append(", direction=");
        sb.append(this.direction);
        sb.append(", handlesCrossed=");
        // FormatBits.endWithBoolean appends the boolean and the closing text.
        return FormatBits.endWithBoolean(sb, ")", this.handlesCrossed);
    }
}
