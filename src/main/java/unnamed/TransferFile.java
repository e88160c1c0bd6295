package unnamed;

/**
 * One file on the transfer page, sent or received: a short random id, the display name, the size in
 * bytes (-1 when unknown) and the MIME type (null when unknown).
 */
public final class TransferFile {
    public final String id;
    public final String name;
    public final long size;
    public final String mimeType;

    public TransferFile(String id, String name, long size, String mimeType) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
    }
}
