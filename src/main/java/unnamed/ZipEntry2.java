package unnamed;

/**
 * A relationship of an OOXML part: its target, a path inside the archive resolved against the
 * part's folder, or an external URL when external is set.
 */
public final class ZipEntry2 {
    public final String target;
    public final boolean external;

    public ZipEntry2(String target, boolean external) {
        this.target = target;
        this.external = external;
    }
}
