/*
 * Presents a media DataSource as a java.io InputStream. The source is opened with the stored
 * DataSpec on the first read, not in the constructor. All three read overloads go through the
 * offset/length variant. close releases the source at most once, after which reads fail.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

public final class SourceInputStream extends InputStream {
    public final byte[] singleByte;
    public final DataSpec options;
    /**
     * Set on the first read so the source is opened only once.
     */
    public boolean started = false;
    public boolean closed = false;
    public final DataSource source;

    public SourceInputStream(DataSource source, DataSpec options) {
        this.source = source;
        this.options = options;
        this.singleByte = new byte[1];
    }

    public final void close() throws IOException {
        if (!this.closed) {
            this.source.close();
            this.closed = true;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Reading after close throws IllegalStateException.
        Assertions.checkState(!this.closed);
        DataSource src = this.source;
        // Open the source lazily on the first read
        if (!this.started) {
            src.open(this.options);
            this.started = true;
        }
        int read = src.read(buffer, offset, length);
        // DataSource signals end of input with -1, which passes through as the InputStream end
        // marker.
        return read == -1 ? -1 : read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read() throws IOException {
        byte[] buffer = this.singleByte;
        // Masking with 255 maps the signed byte into 0..255, so a 0xFF byte returns 255 and cannot
        // be confused with end of stream.
        return read(buffer, 0, buffer.length) == -1 ? -1 : buffer[0] & 255;
    }
}
