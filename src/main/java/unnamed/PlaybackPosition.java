/*
 * Immutable pair of timeUs and position, with equality on both fields, a matching hash and a
 * bracketed text form; ZERO holds both at zero.
 */
package unnamed;

public final class PlaybackPosition {
    public static final PlaybackPosition ZERO = new PlaybackPosition(0L, 0L);
    public final long timeUs;
    public final long position;

    public PlaybackPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PlaybackPosition.class != o.getClass()) return false;
        PlaybackPosition position = (PlaybackPosition) o;
        if (this.timeUs == position.timeUs && this.position == position.position) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before combining, so timeUs 2 and position 3 give
        // 2*31+3 = 65, and values that differ only above bit 31 collide.
        return (int) this.timeUs * 31 + (int) this.position;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        return MiscUtils.appendLongAndString(this.position, "]", sb);
    }
}
