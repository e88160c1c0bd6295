/*
 * Adds a CRC32 checksum and two long counters to StreamState.
 */
package unnamed;

import java.util.zip.CRC32;

public final class CrcTrackingSource extends StreamState {
    public CRC32 crc;
    public long readCount;
    public long totalCount;
}
