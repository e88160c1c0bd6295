/*
 * Event value for a confirmed bookmark with a title, url and folder, compared field by field. The
 * constructor takes title, url and folder in that order, which differs from the order of the field
 * declarations.
 */
package unnamed;

public final class BookmarkConfirmed implements MediaEvent {
    public final String folder;
    public final String title;
    public final String url;

    public BookmarkConfirmed(String title, String url, String folder) {
        this.title = title;
        this.url = url;
        this.folder = folder;
    }

    /**
     * equals and hashCode call methods on all three fields, so none of them may be null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BookmarkConfirmed) {
                BookmarkConfirmed bookmarkConfirmed = (BookmarkConfirmed) obj;
                if (this.title.equals(bookmarkConfirmed.title) && this.url.equals(bookmarkConfirmed.url) && this.folder.equals(bookmarkConfirmed.folder)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Adds the folder's hash to what ResourceUtils.hashString derives from the title's hash
        // times 31, the url and 31.
        return this.folder.hashCode() + ResourceUtils.hashString(this.title.hashCode() * 31, this.url, 31);
    }

    public final String toString() {
        StringBuilder builder = FormatBits.startBuilder("BookmarkConfirmed(title=", this.title, ", url=", this.url, ", folder=");
        return FormatBits.finish(builder, this.folder, ")");
    }
}
