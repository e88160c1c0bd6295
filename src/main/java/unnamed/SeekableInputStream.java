/*
 * Exposes a byte channel as an InputStream limited to a given byte count from the channel's
 * current position, so reads stop at that limit even if the channel holds more. A reusable buffer
 * serves small reads, and close leaves the channel open.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

public final class SeekableInputStream extends InputStream {
   public final SeekableByteChannel ch;
   public long rem;
   public final ByteBuffer bb;

   @Override
   public final int read(byte[] b, int off, int len) throws IOException {
      // Each call makes one channel read, so it may return fewer than len bytes. A request larger
      // than the buffer gets a fresh buffer of exactly that size; for example, 20000 remaining
      // with an 8192-byte buffer and len 10000 allocates 10000 bytes.
      if (len == 0) {
         return 0;
      } else if (this.rem <= 0L) {
         return -1;
      } else {
         if ((long)len > this.rem) {
            len = (int)this.rem;
         }

         ByteBuffer buffer = this.bb;
         SeekableByteChannel channel = this.ch;
         int capacity = buffer.capacity();
         int bytesRead;
         if (len <= capacity) {
            ((Buffer) buffer).rewind().limit(len);
            bytesRead = channel.read(buffer);
            ((Buffer) buffer).flip();
         } else {
            buffer = ByteBuffer.allocate(len);
            bytesRead = channel.read(buffer);
            ((Buffer) buffer).flip();
         }

         if (bytesRead >= 0) {
            buffer.get(b, off, bytesRead);
            this.rem -= (long)bytesRead;
         }

         return bytesRead;
      }
   }

   @Override
   public final int read() throws IOException {
      if (this.rem > 0L) {
         --this.rem;
         ByteBuffer buffer = this.bb;
         ((Buffer) buffer).rewind().limit(1);
         int bytesRead = this.ch.read(buffer);
         ((Buffer) buffer).flip();
         return bytesRead < 0 ? bytesRead : buffer.get() & 255;
      }

      return -1;
   }

   @Override
   public final void close() {
   }

   public SeekableInputStream(SeekableByteChannel ch, long size) {
      this.ch = ch;
      this.rem = size;
      // Capacity equals the size when it is between 1 and 8191, otherwise 8192; size 100 gives 100
      // bytes, while size 0 or a negative size gives 8192.
      this.bb = ByteBuffer.allocate(size < 8192L && size > 0L ? (int)size : 8192);
   }
}
