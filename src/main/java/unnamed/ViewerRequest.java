package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * An open archive in the viewer: its entries, its format, and a stream for one entry.
 */
public abstract class ViewerRequest implements Closeable {

    /**
     * The entries as ViewerFile, in the archive's order, names sanitized.
     */
    public abstract List getEntries();

    public abstract ArchiveFormat getFormat();

    /**
     * Opens one entry of this archive; limit is the most bytes the caller will read from it.
     */
    public abstract InputStream openEntry(ViewerFile file, long limit) throws IOException;

    /**
     * Only RAR archives are opened with a password; the other formats have none to take.
     */
    public void setPassword(String password) {
    }
}
