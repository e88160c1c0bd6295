/*
 * Contract for reading up to length bytes into buffer, starting at offset.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length);
}
