/*
 * A media3 Extractor that emits the whole input as one sample on a single track. sniff compares
 * the first two bytes with magic. init creates track id 1024 of type 4 with label as container and
 * sample MIME type, plus a single-sample seek map, and sets state 1. read then appends data in
 * chunks of at most 1024 bytes and, at end of input, commits one sample covering all bytes read.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleSeekMap;
import androidx.media3.extractor.TrackOutput;
import com.google.common.base.Preconditions;
import java.io.IOException;

public final class ProgressiveExtractor implements Extractor {

    public int bytesRead;

    // 1 while reading, 2 once the input is exhausted
    public byte state;

    public ExtractorOutput extractorOutput;

    public final int headerSize;

    public final String label;

    public final int magic;

    public TrackOutput trackOutput;

    public ProgressiveExtractor(int magic, String label, int headerSize) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.label = label;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.extractorOutput = output;
        TrackOutput track = output.track(1024, 4);
        this.trackOutput = track;
        Format.Builder trackFormat = new Format.Builder();
        trackFormat.setContainerMimeType(this.label);
        trackFormat.setSampleMimeType(this.label);
        ResourceUtils.forwardTo(trackFormat, track);
        this.extractorOutput.endTracks();
        this.extractorOutput.seekMap(new SingleSampleSeekMap(C.TIME_UNSET));
        this.state = 1;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        int length = this.headerSize;
        int signature = this.magic;
        // checkState throws IllegalStateException if either magic or headerSize is -1.
        Preconditions.checkState(signature != -1 && length != -1);
        ParsableByteArray buffer = new ParsableByteArray(length);
        ((ExtractorInput) extractorInput).peekFully(buffer.getData(), 0, length, false);
        // Only the first two peeked bytes are compared, big-endian; for example, bytes 0x12 0x34
        // read as 4660.
        return buffer.readUnsignedShort() == signature;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // A nonzero seek after the input is exhausted is ignored. A seek to 0, or any seek while
        // still reading, restarts the count from zero.
        if (position != 0 && this.state != 1) {
            return;
        }
        this.state = 1;
        this.bytesRead = 0;
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        byte current = this.state;
        if (current != 1) {
            if (current == 2) {
                return -1;
            }
            // Any other state, such as 0 before init, calls pd5.i() and returns 0.
            pd5.i();
            return 0;
        }
        TrackOutput trackOutput = this.trackOutput;
        trackOutput.getClass();
        // With allowEndOfInput true, sampleData returns C.RESULT_END_OF_INPUT, which is -1,
        // instead of throwing at the end.
        int result = trackOutput.sampleData(extractorInput, 1024, true);
        if (result == -1) {
            this.state = 2;
            // At the end, one sample at time 0 with flags 1 and size bytesRead is committed,
            // covering every byte appended so far.
            this.trackOutput.sampleMetadata(0L, 1, this.bytesRead, 0, null);
            this.bytesRead = 0;
            return 0;
        }
        // Example: reads of 1024, 1024 and 300 bytes leave bytesRead at 2348 for the final sample.
        this.bytesRead += result;
        return 0;
    }

    @Override
    public final void release() {
    }
}
