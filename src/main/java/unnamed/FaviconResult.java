/*
 * Immutable triple of a WebAppInfo source, a bitmap and an isCached flag, all set once in the
 * constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public final class FaviconResult {
   public final WebAppInfo source;
   public final Bitmap bitmap;
   public final boolean isCached;

   public FaviconResult(WebAppInfo source, Bitmap bitmap, boolean isCached) {
      this.source = source;
      this.bitmap = bitmap;
      this.isCached = isCached;
   }
}
