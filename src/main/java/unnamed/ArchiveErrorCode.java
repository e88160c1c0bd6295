/*
 * Six constants naming error kinds, including password and size failures.
 */
package unnamed;

public enum ArchiveErrorCode {
    UNSUPPORTED,
    PASSWORD,
    TOO_LARGE,
    UNREADABLE,
    ARCHIVE_PASSWORD,
    ARCHIVE_WRONG_PASSWORD
}
