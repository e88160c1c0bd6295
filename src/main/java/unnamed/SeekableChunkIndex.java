/*
 * Maps between byte positions and playback times for a stream read at a fixed bitrate. Time in
 * microseconds is the bytes past startPosition times 8,000,000, divided by bitrate. A length of -1
 * or a duration of -9223372036854775807 marks an unknown value and steers each method to a
 * fallback. Seek targets are aligned to whole blocks and, when the data size is known, can come as
 * a pair bracketing the requested time.
 */
package unnamed;

public final class SeekableChunkIndex implements SeekTable, PositionTimeMapper {
    public final boolean allowSeeking;
    public final int bitrate;
    public final int blockSize;
    public final long contentLength;
    public final long dataSize;
    public final long estimatedDurationUs;
    public final long knownDurationUs;
    public final long maxPosition;
    public final boolean isCbr;
    public final long startPosition;

    public SeekableChunkIndex(long contentLength, long startPosition, int bitrate, int blockSize, boolean isCbr, boolean allowSeeking, long knownDurationUs) {
        this.contentLength = contentLength;
        this.startPosition = startPosition;
        // A blockSize of -1 becomes 1, so the alignment in getSeekTargets never divides by -1 and
        // positions then move in single bytes.
        this.blockSize = blockSize != -1 ? blockSize : 1;
        this.bitrate = bitrate;
        this.isCbr = isCbr;
        this.allowSeeking = allowSeeking;
        if (contentLength == -1) {
            this.dataSize = -1L;
            this.estimatedDurationUs = -9223372036854775807L;
        } else {
            long size = contentLength - startPosition;
            this.dataSize = size;
            // For 1,000,000 bytes after startPosition at bitrate 128,000, this is 1,000,000 ×
            // 8,000,000 / 128,000 = 62,500,000 µs. A negative size counts as 0.
            this.estimatedDurationUs = (Math.max(0L, size) * 8000000) / bitrate;
        }
        this.knownDurationUs = knownDurationUs;
        this.maxPosition = contentLength != -1 ? contentLength : -1L;
    }

    @Override
    public final long getDataEndPosition() {
        return this.maxPosition;
    }

    @Override
    public final boolean isSeekable() {
        // The stream is seekable when the data size is known or it is marked constant bitrate.
        // Otherwise getSeekTargets can only offer the start.
        if (this.dataSize != -1 || this.isCbr) {
            return true;
        }
        return false;
    }

    @Override
    public final long getTimeUs(long position) {
        return (Math.max(0L, position - this.startPosition) * 8000000) / this.bitrate;
    }

    @Override
    public final boolean getAllowSeeking() {
        return this.allowSeeking;
    }

    @Override
    public final SeekTargets getSeekTargets(long timeUs) {
        long knownDurationUs = this.knownDurationUs;
        // At or past a known duration with a known end, both targets are the start of the last
        // block, timed one block's duration before the known end and clamped at 0.
        if (knownDurationUs != -9223372036854775807L && timeUs >= knownDurationUs) {
            long maxPosition = this.maxPosition;
            if (maxPosition != -1L) {
                long blockSize = this.blockSize;
                long startPosition = this.startPosition;
                long lastBlockPosition = Math.max(startPosition, maxPosition - blockSize);
                long blockDurationUs = Math.max(0L, blockSize + startPosition - startPosition) * 8000000L / this.bitrate;
                SeekTarget lastTarget = new SeekTarget(Math.max(0L, knownDurationUs - blockDurationUs), lastBlockPosition);
                return new SeekTargets(lastTarget, lastTarget);
            }
        }
        long dataSize = this.dataSize;
        long startPosition = this.startPosition;
        SeekTargets seekTargets;
        if (dataSize == -1L && !this.isCbr) {
            SeekTarget startTarget = new SeekTarget(0L, startPosition);
            seekTargets = new SeekTargets(startTarget, startTarget);
        } else {
            int bitrate = this.bitrate;
            // Take bitrate 128,000, timeUs 1,000,000, blockSize 417 and startPosition 0. 16,000
            // bytes align down to 15,846, giving 990,375 µs. That is before the request, so the
            // next block, at 16,263 bytes and 1,016,437 µs, becomes the second target.
            long bytePosition = bitrate * timeUs / 8000000L;
            long blockSize = this.blockSize;
            long alignedPosition = bytePosition / blockSize * blockSize;
            // The aligned offset is capped at the last full block when the size is known, and kept
            // at 0 or more, before startPosition is added back.
            long seekPosition = Math.max(dataSize != -1L ? Math.min(alignedPosition, dataSize - blockSize) : alignedPosition, 0L) + startPosition;
            long seekTimeUs = Math.max(0L, seekPosition - startPosition) * 8000000L / bitrate;
            SeekTarget seekTarget = new SeekTarget(seekTimeUs, seekPosition);
            if (dataSize != -1L && seekTimeUs < timeUs) {
                long nextPosition = seekPosition + blockSize;
                if (nextPosition < this.contentLength) {
                    long nextTimeUs = Math.max(0L, nextPosition - startPosition) * 8000000L / bitrate;
                    SeekTarget nextTarget = new SeekTarget(nextTimeUs, nextPosition);
                    return new SeekTargets(seekTarget, nextTarget);
                }
            }
            seekTargets = new SeekTargets(seekTarget, seekTarget);
        }
        return seekTargets;
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        long durationUs = this.knownDurationUs;
        // A known duration always wins over the estimate made from content length.
        if (durationUs != -9223372036854775807L) {
            return durationUs;
        }
        return this.estimatedDurationUs;
    }
}
