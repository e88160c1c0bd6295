/*
 * Rebuilds Ogg packets from pages. readPage reads each page header into segmentTable and copies
 * lacing segments into the payload buffer until a segment shorter than 255 ends the packet.
 * nextIndex keeps the position in the current page's segment table between calls, or is -1 when
 * the next page header must be read. continued marks that the buffer holds a whole packet, so the
 * next call empties the buffer before reading.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

import java.io.EOFException;

public final class OggPageReader {
    public boolean continued;
    public final Object segmentTable;
    public final Object payload;

    /**
     * Number of lacing values used by the last readSegmentLength call.
     */
    public int segmentIndex;
    /**
     * Next lacing index in the current page, or -1 to read a new page header first.
     */
    public int nextIndex;

    public OggPageReader() {
        segmentTable = new PageHeader();
        // 65025 bytes is 255 segments of 255 bytes, the most one page can carry. ensureCapacity
        // grows the buffer for packets that span pages.
        payload = new PageBuffer(0, new byte[65025]);
        nextIndex = -1;
    }

    /**
     * Adds up lacing values from offset until one is below 255 or the table ends. For example,
     * 255, 255, 10 gives 520 and sets segmentIndex to 3. A packet that runs past the page end
     * stops early and carries on in the next page.
     */
    public int readSegmentLength(int offset) {
        segmentIndex = 0;
        int segmentLength = 0;
        int index;
        int val;
        do {
            index = offset + segmentIndex;
            if (index >= ((PageHeader) segmentTable).segmentCount) {
                break;
            }
            int[] arr = ((PageHeader) segmentTable).segmentLengths;
            val = (arr)[index];
            ++segmentIndex;
            segmentLength += val;
        } while (val == 255);
        return segmentLength;
    }

    public boolean readPage(MediaInput input) throws EOFException, TokenDescriptor {
        final PageHeader ogg = ((PageHeader) segmentTable);
        PageBuffer bytes = (PageBuffer) payload;
        ArgumentChecks.checkArgument(input != null);

        if (continued) {
            continued = false;
            bytes.reset(0);
        }

        var result = true;
        while (!continued) {
            int segmentIndexOffset = nextIndex;
            if (segmentIndexOffset < 0) {
                if (!ogg.skipToNextPage(input, -1L) || !ogg.populate(input, true)) {
                    result = false;
                    break;
                }

                int payloadHeaderSize = ogg.headerSize;
                // When the page's continuation flag is set but the buffer is empty, the leading
                // segments belong to a packet whose start was never read. They are skipped
                // together with the header.
                if ((ogg.type & 1) == 1 && bytes.limit == 0) {
                    payloadHeaderSize += this.readSegmentLength(0);
                    segmentIndexOffset = this.segmentIndex;
                } else {
                    segmentIndexOffset = 0;
                }

                try {
                    input.skipFully(payloadHeaderSize);
                } catch (EOFException skipFailure) {
                    result = false;
                    break;
                }
                nextIndex = segmentIndexOffset;
            }

            // Reads the span of the next packet starting at the current lacing offset.
            int payloadLength = this.readSegmentLength(segmentIndexOffset);
            int newSegmentIndexOffset = nextIndex + this.segmentIndex;
            if (payloadLength > 0) {
                bytes.ensureCapacity(bytes.limit + payloadLength);

                try {
                    input.readFully(bytes.data, bytes.limit, payloadLength);
                } catch (EOFException x) {
                    result = false;
                    break;
                }

                bytes.setLimit(bytes.limit + payloadLength);
                // The packet is complete when its last lacing value is under 255. A 255 means the
                // packet goes on, so the loop keeps reading, into the next page if needed.
                continued = ogg.segmentLengths[newSegmentIndexOffset - 1] != 255;
            }

            // Once the segment table is used up, -1 makes the next pass read a new page.
            if (newSegmentIndexOffset == ogg.segmentCount) {
                newSegmentIndexOffset = -1;
            }

            nextIndex = newSegmentIndexOffset;
        }

        return result;
    }

    public OggPageReader(ListItemLayout listItemLayout) {
        super();
        this.payload = listItemLayout;
        this.segmentTable = new DispatchRunnable(this, (byte) 8);
    }
}
