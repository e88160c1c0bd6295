package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * RateLimiter's companion: plans the segments of a download.
 */
public final class TimerSource {

    /**
     * Splits a download of length bytes into at most threads ranged segments of nearly equal size,
     * the last taking the remainder: 10 bytes in 3 threads give 0-2, 3-5 and 6-9. A download
     * without ranges or without a known length is one segment, limited to the length when it is
     * known.
     */
    public final List<RateLimiter> split(int threads, long length, boolean ranged) {
        List<RateLimiter> segments = new ArrayList<>();
        if (!ranged || length <= 0L) {
            segments.add(new RateLimiter(0L, length > 0L ? length - 1L : -1L));
            return segments;
        }
        long count = Math.max(1L, Math.min(threads, length));
        long size = length / count;
        for (long i = 0; i < count; i++) {
            long start = i * size;
            segments.add(new RateLimiter(start, i == count - 1 ? length - 1L : start + size - 1L));
        }
        return segments;
    }
}
