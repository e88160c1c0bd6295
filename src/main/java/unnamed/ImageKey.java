/*
 * Value key pairing a non-null path with a time; equals and hashCode both use path and time, so
 * the same path at another time is a distinct key.
 */
package unnamed;

public final class ImageKey implements ContentItem {
    public final String path;
    public final long time;

    public ImageKey(String path, long time) {
        path.getClass();
        this.path = path;
        this.time = time;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageKey)) {
            return false;
        }
        ImageKey imageKey = (ImageKey) obj;
        if (!Objects2.areEqual(this.path, imageKey.path)) {
            return false;
        }
        return this.time == imageKey.time;
    }

    @Override
    public final int hashCode() {
        // 31 × the path's hash plus the time's hash, over the same two fields that equals
        // compares.
        int hashCode = this.path.hashCode() * 31;
        return Long.hashCode(this.time) + hashCode;
    }

    public final String toString() {
        return "Image(path=" + this.path + ", time=" + this.time + ")";
    }
}
