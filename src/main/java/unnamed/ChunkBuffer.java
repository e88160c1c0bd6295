/*
 * Merges several DecoderInputBuffers into one buffer, capped by maxChunks and by a 3,072,000-byte
 * total. The first chunk after a clear sets timeUs and the key-frame flag. Later chunks only add
 * their bytes and move timestamp to their own timeUs. clear resets chunkCount so the next append
 * counts as first again.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;

public final class ChunkBuffer extends DecoderInputBuffer {
    /**
     * timeUs of the latest appended chunk, while timeUs keeps the first chunk's time.
     */
    public long timestamp;
    /**
     * The first chunk is accepted whatever this limit is, since both limits are checked only once
     * chunks exist.
     */
    public byte maxChunks;
    public int chunkCount;

    @Override
    public final void clear() {
        super.clear();
        chunkCount = 0;
    }

    public final boolean append(DecoderInputBuffer bufferBase) {
        // Encrypted, supplemental-data or end-of-stream inputs fail with IllegalArgumentException
        // instead of returning false.
        Assertions.checkArgument(!bufferBase.isEncrypted());
        Assertions.checkArgument(!bufferBase.hasSupplementalData());
        Assertions.checkArgument(!bufferBase.isEndOfStream());
        if (hasChunks()) {
            if (chunkCount >= maxChunks) {
                return false;
            }
            Buffer buffer = bufferBase.data;
            if (buffer != null) {
                Buffer buffer2 = this.data;
                // Example: 3,000,000 bytes written plus 100,000 remaining is 3,100,000, so the
                // chunk is refused and nothing changes.
                if (buffer2 != null) {
                    // Refuse the chunk if the combined data would exceed the size limit.
                    if (buffer2.position() + buffer.remaining() > 3072000) {
                        return false;
                    }
                }
            }
        }
        int previousCount = chunkCount;
        chunkCount = previousCount + 1;
        if (previousCount == 0) {
            timeUs = bufferBase.timeUs;
            if (bufferBase.isKeyFrame()) {
                setFlags(1);
            }
        }
        ByteBuffer byteBuffer = bufferBase.data;
        if (byteBuffer != null) {
            // put copies the source's remaining bytes and advances both buffers' positions.
            ensureSpaceForWrite(byteBuffer.remaining());
            this.data.put(byteBuffer);
        }
        timestamp = bufferBase.timeUs;
        return true;
    }

    public final boolean hasChunks() {
        if (chunkCount > 0) {
            return true;
        }
        return false;
    }

    public ChunkBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
