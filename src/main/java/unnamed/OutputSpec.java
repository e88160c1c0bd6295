/*
 * Describes one output stream: index, format, resolution, tag and optional dynamic range, sensor
 * feature, encoding, mirror and stabilization settings. Every field except outputLink is final.
 * isValid rejects one mirror and stabilization combination. toString passes the index and
 * "Output-" to MiscUtils.concatIntString.
 */
package unnamed;

import android.util.Size;

public final class OutputSpec {
    public final OutputDynamicRange dynamicRange;
    public final int format;
    public final int index;
    public final OutputEncoding encoding;
    /**
     * The only mutable field; it is not set by the constructor.
     */
    public OutputLink outputLink;
    public final Size resolution;
    public final SensorFeature sensorFeature;
    public final MirrorMode mirrorMode;
    public final StabilizationMode stabilization;
    public final String tag;

    /**
     * False only when mirror mode is set to a value other than 0, 1 or 3 and stabilization is also
     * set to a value other than 0 or 1. Example: mirror 2 with stabilization 2 is invalid, while
     * mirror 2 with null stabilization is valid.
     */
    public final boolean isValid() {
        MirrorMode mirrorMode = this.mirrorMode;
        if (mirrorMode != null) {
            long value = mirrorMode.value;
            if (!MirrorMode.isEqual(value, 0L) && !MirrorMode.isEqual(value, 1L) && !MirrorMode.isEqual(value, 3L)) {
                StabilizationMode stabilization = this.stabilization;
                if (stabilization != null) {
                    long stabilizationValue = stabilization.value;
                    if (!StabilizationMode.isEqual(stabilizationValue, 0L) && !StabilizationMode.isEqual(stabilizationValue, 1L)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return MiscUtils.concatIntString(this.index, "Output-");
    }

    /**
     * Size and tag must be non-null, since getClass throws NullPointerException; the other object
     * arguments may be null.
     */
    public OutputSpec(int index, int format, OutputDynamicRange dynamicRange, SensorFeature sensorFeature, OutputEncoding encoding, MirrorMode mirrorMode, StabilizationMode stabilization, Size size, String str) {
        size.getClass();
        str.getClass();
        this.index = index;
        this.resolution = size;
        this.format = format;
        this.tag = str;
        this.encoding = encoding;
        this.sensorFeature = sensorFeature;
        this.mirrorMode = mirrorMode;
        this.dynamicRange = dynamicRange;
        this.stabilization = stabilization;
    }
}
