/*
 * Wraps an archive entry's input stream with decoder k, using bt.a, and returns the wrapped
 * stream. An AssertionError from that call becomes an IOException naming the archive. Only the
 * archive name and the input stream affect the result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class XzBcjDecoder extends e0 {
   public final k decoder;

   public XzBcjDecoder(k decoder) {
      super();
      this.decoder = decoder;
   }

   @Override
   public final InputStream a(String archiveName, InputStream input, long size, l41 options, byte[] password, int limit) throws IOException {
      try {
         input = this.decoder.a(input, bt.a);
      } catch (AssertionError e) {
         throw new IOException(MiscUtils.concatThreeStrings("BCJ filter used in ", archiveName, " needs XZ for Java > 1.4 - see https://commons.apache.org/proper/commons-compress/limitations.html#7Z"), e);
      }

      return input;
   }
}
