/*
 * Computes the char ranges around the cursor that this edit takes away and passes them to x52.z,
 * running as b on a ui6 buffer. Each requested length counts code points, so both loops step
 * through buffer.Y and turn the count into a char offset. The walk below starts at the position
 * wn6.g gives for buffer.f0, and the walk above starts at the one wn6.f gives. Each walk stops at
 * its end of the text.
 */
package unnamed;

public final class DeleteSurroundingEdit implements iq2 {
    /**
     * Both lengths are read again in b and must not be negative.
     */
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingEdit(int beforeLength, int afterLength) {
        this.lengthBeforeCursor = beforeLength;
        this.lengthAfterCursor = afterLength;
    }

    @Override
    public final Object b(Object obj) {
        ui6 buffer = (ui6) obj;
        int beforeLength = lengthBeforeCursor;
        int afterLength = lengthAfterCursor;
        if (beforeLength < 0 || afterLength < 0) {
            sa3.a("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + beforeLength + " and " + afterLength + " respectively.");
        }
        // Surrogate pairs are counted as one character on both sides of the selection
        int beforeOffset = 0;
        // beforeOffset counts the chars already walked. Each step looks at the two chars just
        // below them and steps by two when they form a high-low surrogate pair. Example: the start
        // is 5, the length is 1, and chars 3 and 4 are a pair, so the offset is 2 and the range is
        // 3 to 5.
        for (int i = 0; i < beforeLength; i++) {
            int currentIndex = beforeOffset + 1;
            long decodedIndex = buffer.f0;
            ep4 byteBuffer = buffer.Y;
            // Clamping to the start value keeps the range from going below 0. Example: a start of
            // 2 with a length of 5 clamps on the second step, giving an offset of 2.
            if (wn6.g(decodedIndex) <= (currentIndex)) {
                beforeOffset = wn6.g(buffer.f0);
                break;
            }
            char charAt = byteBuffer.charAt((wn6.g(buffer.f0) - currentIndex) - 1);
            if (Character.isHighSurrogate(charAt) && Character.isLowSurrogate(byteBuffer.charAt(wn6.g(buffer.f0) - currentIndex))) {
                beforeOffset += 2;
            } else {
                beforeOffset = currentIndex;
            }
        }
        int afterOffset = 0;
        for (int i2 = 0; i2 < afterLength; i2++) {
            int currentIndex = afterOffset + 1;
            long decodedIndex = buffer.f0;
            ep4 byteBuffer = buffer.Y;
            // The same clamp applies above, so the end of the range never passes
            // buffer.Y.length().
            if (wn6.f(decodedIndex) + (currentIndex) >= byteBuffer.length()) {
                afterOffset = (byteBuffer.length() - wn6.f(buffer.f0));
                break;
            }
            char charAt = byteBuffer.charAt(((wn6.f(buffer.f0) + currentIndex) - 1));
            if (Character.isHighSurrogate(charAt) && Character.isLowSurrogate(byteBuffer.charAt(wn6.f(buffer.f0) + currentIndex))) {
                afterOffset += 2;
            } else {
                afterOffset = currentIndex;
            }
        }
        // The offsets are in chars, so a surrogate pair that counted once above spans two chars in
        // these ranges.
        x52.z(buffer, wn6.f(buffer.f0), wn6.f(buffer.f0) + afterOffset);
        x52.z(buffer, wn6.g(buffer.f0) - beforeOffset, wn6.g(buffer.f0));
        return z07.a;
    }
}
