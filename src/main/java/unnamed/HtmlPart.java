package unnamed;

/**
 * One part of a converted document: its name (a sheet's name, or "" for a single part) and its
 * HTML.
 */
public final class HtmlPart {
    public final String name;
    public final String html;

    public HtmlPart(String name, String html) {
        this.name = name;
        this.html = html;
    }
}
