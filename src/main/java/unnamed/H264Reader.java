/*
 * Holds parsing state for a reader writing to a dv6 output: two SparseArrays, a byte buffer read
 * through a cz, current and previous aw2 records and timing flags. The constructor only builds
 * this state and sets the starting flags.
 */
package unnamed;

import android.util.SparseArray;

public final class H264Reader {

    public byte[] nalBuffer;

    public final dv6 output;

    public final SparseArray ppsArray;

    public final SparseArray spsArray;

    public final boolean detectAccessUnits;

    public final cz nalReader;

    public final boolean outputKeyframesOnly;

    public boolean hasPendingSample;

    public long positionUs;

    public long durationUs;

    public boolean sawIdr;

    public boolean isKeyframe;

    public int frameNumber;

    public long frameTimeUs;

    public boolean sawSei;

    public aw2 sliceHeader;

    public int picOrderCount;

    public long lastFrameTimeUs;

    public aw2 previousSliceHeader;

    public H264Reader(dv6 output, boolean outputKeyframesOnly, boolean detectAccessUnits) {
        this.output = output;
        this.outputKeyframesOnly = outputKeyframesOnly;
        this.detectAccessUnits = detectAccessUnits;
        this.spsArray = new SparseArray();
        this.ppsArray = new SparseArray();
        this.sliceHeader = new aw2();
        this.previousSliceHeader = new aw2();
        // The 128-byte array is stored in nalBuffer and also handed to nalReader. Code that swaps
        // nalBuffer must keep the two in step.
        byte[] buffer = new byte[128];
        this.nalBuffer = buffer;
        this.nalReader = new cz(buffer, 0, 0);
        this.sawIdr = false;
        this.sawSei = false;
        aw2 previous = this.previousSliceHeader;
        // Only previousSliceHeader has a and b cleared here; sliceHeader keeps whatever aw2's
        // constructor set.
        previous.b = false;
        previous.a = false;
    }
}
