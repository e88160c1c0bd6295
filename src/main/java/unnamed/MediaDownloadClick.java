/*
 * An event carrying a non-null MediaSet, with equality, hash and text form taken only from that
 * set.
 */
package unnamed;

import java.util.Set;

public final class MediaDownloadClick implements MediaEvent {
    public final MediaSet media;

    static {
        // Reading MediaSet.KINDS here makes MediaSet initialize whenever this class initializes.
        Set entries = MediaSet.KINDS;
    }

    public MediaDownloadClick(MediaSet mediaSet) {
        // Throws NullPointerException on a null set.
        mediaSet.getClass();
        this.media = mediaSet;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaDownloadClick)) return false;
        if (!Objects2.equal(this.media, ((MediaDownloadClick) other).media)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.media.hashCode();
    }

    @Override
    public final String toString() {
        return "MediaDownloadClick(media=" + this.media + ")";
    }
}
