package unnamed;

import java.util.Objects;

/**
 * Per-track state; pendingCount and format are the only fields that can change after construction.
 */
public final class TrackFormatInfo {

    public final MediaTrack track;
    public final SampleParser parser;
    public final SampleReader reader;
    public final boolean isAudio;
    public final boolean hasCaptionData;
    public int pendingCount;
    public TrackFormat format;
    public final TrueHdInfo trueHdInfo;

    public TrackFormatInfo(MediaTrack track, SampleParser parser, SampleReader reader) {
        this.track = track;
        this.parser = parser;
        this.reader = reader;
        int trackType = track.type;
        TrackFormat format = track.format;
        // Track type 2 counts as audio.
        this.isAudio = trackType == 2;
        this.hasCaptionData = Objects.equals(format.sampleMimeType, "application/x-itut-t35");
        // trueHdInfo is non-null only for TrueHD audio. A null mime type makes both checks false
        // instead of throwing.
        this.trueHdInfo = "audio/true-hd".equals(format.sampleMimeType) ? new TrueHdInfo() : null;
    }
}
