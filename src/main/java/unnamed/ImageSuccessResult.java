/*
 * Coil ImageResult for a successful load. It carries the decoded image, the request that made it,
 * the data source, the memory and disk cache keys and two flags. It is a plain value type:
 * getRequest and getImage serve the interface, and equals, hashCode and toString cover all seven
 * fields.
 */
package unnamed;

import coil3.Image;
import coil3.decode.DataSource;
import coil3.memory.MemoryCache;
import coil3.request.ImageRequest;
import coil3.request.ImageResult;

public final class ImageSuccessResult implements ImageResult
{

    /**
     * hashCode calls hashCode() on image, request and dataSource with no null check, so these
     * three must be non-null whenever the result is hashed.
     */
    public final Image image;

    public final ImageRequest request;

    public final DataSource dataSource;

    /**
     * May be null; hashCode counts a null key as 0.
     */
    public final MemoryCache.Key memoryCacheKey;

    /**
     * May be null, handled the same way as memoryCacheKey.
     */
    public final String diskCacheKey;

    public final boolean isSampled;

    public final boolean isPlaceholderCached;

    public ImageSuccessResult(final Image image, final ImageRequest request, final DataSource dataSource, final MemoryCache.Key memoryCacheKey, final String diskCacheKey, final boolean isSampled, final boolean isPlaceholderCached) {
        this.image = image;
        this.request = request;
        this.dataSource = dataSource;
        this.memoryCacheKey = memoryCacheKey;
        this.diskCacheKey = diskCacheKey;
        this.isSampled = isSampled;
        this.isPlaceholderCached = isPlaceholderCached;
    }

    @Override
    public ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public Image getImage() {
        return this.image;
    }

    @Override
    public boolean equals(final Object o) {
        // b starts false and becomes true only for the same object, or when all seven fields
        // match.
        boolean b = false;
        if (this != o) {
            if (!(o instanceof ImageSuccessResult)) {
                b = false;
            }
            else {
                final ImageSuccessResult imageSuccessResult = (ImageSuccessResult)o;
                if (!Objects2.equal(this.image, imageSuccessResult.image)) {
                    b = false;
                }
                else if (!Objects2.equal(this.request, imageSuccessResult.request)) {
                    b = false;
                }
                else if (this.dataSource != imageSuccessResult.dataSource) {
                    b = false;
                }
                else if (!Objects2.equal(this.memoryCacheKey, imageSuccessResult.memoryCacheKey)) {
                    b = false;
                }
                else if (!Objects2.equal(this.diskCacheKey, imageSuccessResult.diskCacheKey)) {
                    b = false;
                }
                else if (this.isSampled != imageSuccessResult.isSampled) {
                    b = false;
                }
                else if (this.isPlaceholderCached != imageSuccessResult.isPlaceholderCached) {
                    b = false;
                }
                else {
                    b = true;
                }
            }
        }
        else {
            b = true;
        }
        return b;
    }

    @Override
    public int hashCode() {
        // image, request, dataSource, memoryCacheKey and diskCacheKey are folded as h = h * 31 +
        // field. The sum is multiplied by 31 once more and passed, with 31 and isSampled, to
        // MiscUtils.combineHashBool. The Boolean hash of isPlaceholderCached is then added last.
        final int hashCode = this.image.hashCode();
        final int hashCode2 = this.request.hashCode();
        final int hashCode3 = this.dataSource.hashCode();
        final MemoryCache.Key memoryCacheKey = this.memoryCacheKey;
        // hashCode4 starts at 0, so a null diskCacheKey adds nothing before the final multiply.
        int hashCode4 = 0;
        int hashCode5;
        if (memoryCacheKey == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = memoryCacheKey.hashCode();
        }
        final String diskCacheKey = this.diskCacheKey;
        if (diskCacheKey != null) {
            hashCode4 = diskCacheKey.hashCode();
        }
        return Boolean.hashCode(this.isPlaceholderCached) + MiscUtils.combineHashBool((hashCode4 + (hashCode5 + (hashCode3 + (hashCode2 + hashCode * 31) * 31) * 31) * 31) * 31, 31, this.isSampled);
    }

    @Override
    public String toString() {
        // The output has the form SuccessResult(image=..., request=..., ...,
        // isPlaceholderCached=...), listing the fields in declaration order.
        final StringBuilder sb = new StringBuilder("SuccessResult(image=");
        sb.append(this.image);
        sb.append(", request=");
        sb.append(this.request);
        sb.append(", dataSource=");
        sb.append(this.dataSource);
        sb.append(", memoryCacheKey=");
        sb.append(this.memoryCacheKey);
        sb.append(", diskCacheKey=");
        sb.append(this.diskCacheKey);
        sb.append(", isSampled=");
        sb.append(this.isSampled);
        sb.append(", isPlaceholderCached=");
        sb.append(this.isPlaceholderCached);
        sb.append(")");
        return sb.toString();
    }
}
