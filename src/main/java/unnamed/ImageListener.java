/*
 * Callback contract: receives a decoded bitmap with its URL and content type, and rules on a
 * favicon result.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageListener {
    boolean onImageLoaded(String url, String contentType, Bitmap bitmap);
    boolean shouldOverrideLoad(FaviconResult result);
}
