package unnamed;

import java.io.IOException;

/**
 * An archive that cannot be listed or read: not an archive of its format, damaged or encrypted
 * entries, too many entries, a missing native reader.
 */
public class ArchiveException extends IOException {
    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
