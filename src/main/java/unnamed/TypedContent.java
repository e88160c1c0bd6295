package unnamed;

/**
 * A document converted to HTML parts (Word, Excel, PowerPoint), with the type it was read as.
 */
public final class TypedContent implements ContentSource {
    public final ViewerType type;
    public final ConvertResult result;

    public TypedContent(ViewerType type, ConvertResult result) {
        this.type = type;
        this.result = result;
    }
}
