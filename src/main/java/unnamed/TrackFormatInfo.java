/*
 * Per-track state for MP4 extraction. It holds the track, its sample table and its output, and
 * derives from the track's type and sample MIME type whether the track is video, carries
 * application/x-itut-t35 data, or needs a TrueHD rechunker.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.TrueHdSampleRechunker;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.mp4.TrackSampleTable;
import java.util.Objects;

public final class TrackFormatInfo {

    public final Track track;
    public final TrackSampleTable sampleTable;
    public final TrackOutput trackOutput;
    public final boolean isVideo;
    public final boolean hasCaptionData;
    public int pendingCount;
    public Format format;
    public final TrueHdSampleRechunker trueHdInfo;

    public TrackFormatInfo(Track track, TrackSampleTable sampleTable, TrackOutput trackOutput) {
        this.track = track;
        this.sampleTable = sampleTable;
        this.trackOutput = trackOutput;
        int trackType = track.type;
        Format format = track.format;
        this.isVideo = trackType == C.TRACK_TYPE_VIDEO;
        // Objects.equals accepts a null sampleMimeType and gives false.
        this.hasCaptionData = Objects.equals(format.sampleMimeType, "application/x-itut-t35");
        // Null for every other MIME type, so users must check it before use.
        this.trueHdInfo = "audio/true-hd".equals(format.sampleMimeType) ? new TrueHdSampleRechunker() : null;
    }
}
