package unnamed;

/**
 * A loaded PDF: its page renderer, which the viewer closes when it is destroyed.
 */
public final class PdfContent implements ContentSource {
    public final PdfPageRenderer handle;

    public PdfContent(PdfPageRenderer handle) {
        this.handle = handle;
    }
}
