package unnamed

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Rendered PDF pages by page and width, kept up to maxBytes of bitmap memory; the least recently
 * used go first.
 */
class PageCache(maxBytes: Int) : LruCache<String, Bitmap>(maxBytes) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
