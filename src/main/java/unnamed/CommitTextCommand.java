package unnamed;

public final class CommitTextCommand implements EditCommand {
    public final AnnotatedText text;
    public final int cursorOffset;

    public CommitTextCommand(String text, int cursorOffset) {
        this(new AnnotatedText(text), cursorOffset);
    }

    @Override
    public final void apply(EditingBuffer buffer) {
        int cs = buffer.composingStart;
        AnnotatedText t = this.text;
        // A composing start of -1 means there is no composing region. In that case the current
        // selection is replaced instead.
        if (cs != -1) {
            int ce = buffer.composingEnd;
            String s = t.text;
            buffer.replace(cs, s, ce);
        } else {
            int ss = buffer.selectionStart;
            int se = buffer.selectionEnd;
            String s = t.text;
            buffer.replace(ss, s, se);
        }
        int ss = buffer.selectionStart;
        int se = buffer.selectionEnd;
        // The base is the selection end only when the selection is collapsed after the replace.
        // Otherwise the base is -1.
        int cursorPos = ss == se ? se : -1;
        int newCursorPos = this.cursorOffset;
        // A positive offset counts from the end of the inserted text. Zero or less counts back
        // from its start. With end 10 and text "abc": offset 1 gives 10, offset 0 gives 7, offset
        // -2 gives 5.
        if (newCursorPos > 0) {
            cursorPos = cursorPos + newCursorPos - 1;
        } else {
            String s = t.text;
            cursorPos = cursorPos + newCursorPos - s.length();
        }
        // Out-of-range results land on 0 or the buffer length instead of failing.
        int clamped = ArrangementUtils.clamp(cursorPos, 0, ((TextGapBuffer) buffer.textBuffer).length());
        buffer.setSelection(clamped, clamped);
    }

    /**
     * Equality and hashCode compare only the plain string and the offset. Any other content of
     * AnnotatedText is ignored.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommitTextCommand)) {
            return false;
        }
        CommitTextCommand o = (CommitTextCommand) other;
        if (!Objects2.equal(this.text.text, o.text.text)) {
            return false;
        }
        return this.cursorOffset == o.cursorOffset;
    }

    @Override
    public final int hashCode() {
        int hash = this.text.text.hashCode();
        hash *= 31;
        return hash + this.cursorOffset;
    }

    @Override
    public final String toString() {
        return "CommitTextCommand(text='" + this.text.text + "', newCursorPosition=" + this.cursorOffset + ")";
    }

    public CommitTextCommand(AnnotatedText text, int cursorOffset) {
        this.text = text;
        this.cursorOffset = cursorOffset;
    }
}
