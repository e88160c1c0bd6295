package unnamed;

/**
 * One entry of an archive in the viewer. path is the sanitized entry path ("docs/a.txt"), size
 * is -1 when unknown, modified is null when the archive holds no time, and index is the entry's
 * position in the archive's own listing, which openEntry uses.
 */
public final class ViewerFile {
    public final String path;
    public final long size;
    public final boolean isDirectory;
    public final Long modified;
    public final int index;

    public ViewerFile(String path, long size, boolean isDirectory, Long modified, int index) {
        this.path = path;
        this.size = size;
        this.isDirectory = isDirectory;
        this.modified = modified;
        this.index = index;
    }

    /**
     * The last segment of the path: "docs/a.txt" gives "a.txt".
     */
    public final String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
