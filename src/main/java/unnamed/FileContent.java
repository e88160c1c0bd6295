package unnamed;

/**
 * A file shown as it is: the text of a text file (a String) or the picture of an image (a Bitmap).
 */
public final class FileContent implements ContentSource {
    public final Object content;

    public FileContent(Object content) {
        this.content = content;
    }
}
