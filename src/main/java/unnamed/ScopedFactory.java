/*
 * Coil decoder factory: create wraps each fetched source in a BitmapFactoryDecoder with the
 * request options and with the semaphore and EXIF orientation strategy given at construction, so
 * all decoders from one factory share that semaphore.
 */
package unnamed;

import coil3.ImageLoader;
import coil3.decode.BitmapFactoryDecoder;
import coil3.decode.Decoder;
import coil3.decode.ExifOrientationStrategy;
import coil3.fetch.SourceFetchResult;
import coil3.request.Options;
import kotlinx.coroutines.sync.Semaphore;

public final class ScopedFactory implements Decoder.Factory {
   public final Semaphore dispatcher;
   public final ExifOrientationStrategy contextHolder;

   public ScopedFactory(Semaphore dispatcher, ExifOrientationStrategy contextHolder) {
      this.dispatcher = dispatcher;
      this.contextHolder = contextHolder;
   }

   @Override
   public Decoder create(SourceFetchResult key, Options options, ImageLoader imageLoader) {
      return new BitmapFactoryDecoder(key.getSource(), options, this.dispatcher, this.contextHolder);
   }
}
