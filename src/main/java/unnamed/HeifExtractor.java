/*
 * Walks the top-level boxes of a HEIF stream until it reaches the mdat box. It then declares an
 * image/heic track whose metadata records that box's header start, payload start and payload
 * length. From there it delegates reading to an ImageTrackExtractor that sees the stream through
 * an OffsetAdapter built on mdatStart. The state byte drives read: 0 reads a box header, 1 skips a
 * box body, 2 sets up the delegate, 3 forwards to it and 4 means ended. init must supply the
 * output before read, and seeking to 0 restarts the scan.
 */
package unnamed;

import java.util.Objects;

public final class HeifExtractor implements ContainerExtractor
{
    public long boxSize;
    public int boxType;
    public ImageTrackExtractor imageExtractor;
    public ByteInput input;
    public OffsetAdapter positionedInput;
    public FrameTarget output;
    public final ByteReader scratch;
    public int headerSize;
    public long mdatStart;
    public byte state;
    
    public HeifExtractor() {
        this.scratch = new ByteReader(16);
        this.mdatStart = -1L;
        this.state = 0;
    }
    
    @Override
    public final void release() {
        if (this.imageExtractor != null) {
            this.imageExtractor = null;
        }
    }
    
    @Override
    public final int read(final ByteInput input, final SeekPosition seekPosition) throws TokenDescriptor {
        // One call can pass through several states; it leaves only by returning from state 3 or 4,
        // at a clean end of input, or through an exception.
        while (true) {
            final byte state = this.state;
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            if (state == 4) {
                                return -1;
                            }
                            StateChecks.throwIllegalState();
                            return 0;
                        }
                        // The adapter is rebuilt only when none exists or a different input is
                        // passed, so reads on the same input reuse it.
                        if (this.positionedInput == null || input != this.input) {
                            this.input = input;
                            this.positionedInput = new OffsetAdapter(input, this.mdatStart);
                        }
                        final ImageTrackExtractor imageExtractor = this.imageExtractor;
                        final int result = imageExtractor.read(this.positionedInput, seekPosition);
                        // A result of 1 means the delegate filled seekPosition; since it read
                        // through an adapter built on mdatStart, mdatStart is added back before
                        // returning.
                        if (result == 1) {
                            seekPosition.position += this.mdatStart;
                        }
                        return result;
                    }
                    else {
                        if (this.imageExtractor == null) {
                            this.imageExtractor = new ImageTrackExtractor(ImageTypes.HEIF, 8);
                        }
                        this.positionedInput = new OffsetAdapter(input, this.mdatStart);
                        // If the delegate rejects the data, the tracks are finished with an
                        // UnseekableSeekMap, and state 4 makes this and every later read return
                        // -1.
                        if (this.imageExtractor.sniff(this.positionedInput)) {
                            this.imageExtractor.init(new OffsetAdapter(this.mdatStart, Objects.requireNonNull(this.output), (byte)5));
                            this.state = 3;
                        }
                        else {
                            final FrameTarget output = this.output;
                            output.finishTracks();
                            this.output.setSeekMap(new UnseekableSeekMap(-9223372036854775807L));
                            this.state = 4;
                        }
                        continue;
                    }
                }
                else {
                    // Skips the rest of the box: a 24-byte box with an 8-byte header skips 16
                    // bytes. The length is narrowed to int first.
                    input.skipFully((int)(this.boxSize - (long)this.headerSize));
                    this.headerSize = 0;
                    this.state = 0;
                }
            }
            else {
                if (this.headerSize == 0) {
                    // With end of input allowed, a false return means the stream ended at a box
                    // boundary, which finishes the tracks and ends extraction.
                    if (!input.readFully(this.scratch.data, 0, 8, true)) {
                        final FrameTarget output = this.output;
                        output.finishTracks();
                        this.output.setSeekMap(new UnseekableSeekMap(-9223372036854775807L));
                        this.state = 4;
                        return -1;
                    }
                    this.headerSize = 8;
                    this.scratch.setPosition(0);
                    this.boxSize = this.scratch.readUnsignedInt();
                    this.boxType = this.scratch.readInt();
                }
                // A size of 1 means the real size follows as a 64-bit value.
                if (this.boxSize == 1L) {
                    // Reading the 4-byte size and 4-byte type left the scratch position at 8, so
                    // readUnsignedLong returns the 64-bit size read into bytes 8 to 15, and
                    // headerSize becomes 16.
                    input.readFully(this.scratch.data, 8, 8);
                    this.headerSize += 8;
                    this.boxSize = this.scratch.readUnsignedLong();
                }
                // 'mdat' box
                if (this.boxType == 1836086884) {
                    // mdatStart is the payload start: a box at 100 with an 8-byte header gives
                    // mdatStart 108, header start 100 and payload length boxSize minus 8.
                    this.mdatStart = input.getPosition();
                    final ImageRegionInfo info = new ImageRegionInfo(0L, this.mdatStart - (long)this.headerSize, -9223372036854775807L, this.mdatStart, this.boxSize - (long)this.headerSize);
                    final FrameTarget output = this.output;
                    final TrackSink track = output.addTrack(1024, 4);
                    final FormatBuilder format = new FormatBuilder();
                    format.sampleMimeType = MimeTypeUtils.normalize("image/heic");
                    final MetadataEntry[] entries = { info };
                    format.metadata = new MetadataList(entries);
                    ResourceUtils.forwardTo(format, track);
                    this.state = 2;
                }
                else {
                    this.state = 1;
                }
            }
        }
    }
    
    @Override
    public final boolean sniff(final ByteInput input) {
        return IconKt.sniffFileType(input, true);
    }
    
    @Override
    public final void seek(final long position, final long timeUs) {
        // Seeking to 0 clears all scan state and drops the delegate. Other positions are forwarded
        // only in state 3 and are otherwise ignored.
        if (position == 0L) {
            this.state = 0;
            this.headerSize = 0;
            this.mdatStart = -1L;
            if (this.imageExtractor != null) {
                this.imageExtractor = null;
            }
        }
        else if (this.state == 3) {
            final ImageTrackExtractor imageExtractor = this.imageExtractor;
            imageExtractor.seek(position, timeUs);
        }
    }
    
    @Override
    public final void init(final FrameTarget output) {
        this.output = output;
    }
}
