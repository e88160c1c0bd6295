package unnamed;

/**
 * The archive formats the viewer reads. ArchiveReader and ConfigHelper.detectArchiveType pick
 * decoders and tar variants by ordinal (3 and 6 gzip, 4 and 7 bzip2, 5 and 8 xz), so the order
 * stays as it is.
 */
public enum ArchiveFormat {
    ZIP,
    SEVEN_Z,
    TAR,
    TAR_GZ,
    TAR_BZ2,
    TAR_XZ,
    GZ,
    BZ2,
    XZ,
    RAR
}
