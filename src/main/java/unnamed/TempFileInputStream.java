/*
 * Ties a file's lifetime to one read: the file is opened on construction and removed on close.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads an extracted temporary file and deletes it when closed.
 */
public final class TempFileInputStream extends FileInputStream {
    public final File file;

    public TempFileInputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            // This runs in finally, so the file is deleted even when closing throws; a failed
            // delete goes unreported.
            file.delete();
        }
    }
}
