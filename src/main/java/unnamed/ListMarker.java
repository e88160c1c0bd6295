package unnamed;

/**
 * The marker of a list paragraph in a DOCX: its label ("3.", "b.", a bullet) and its list level.
 */
public final class ListMarker {
    public final String text;
    public final int level;

    public ListMarker(String text, int level) {
        this.text = text;
        this.level = level;
    }
}
