/*
 * Value type pairing a one-byte status with frame metadata, with equals, hashCode and toString
 * built from both fields.
 */
package unnamed;

public final class FrameResult {
    public final ch frameMetadata;
    public final byte status;

    public FrameResult(int i, ch frameMetadata) {
        // The int is narrowed to a byte, so 256 is stored as 0 and 200 as -56.
        this.status = (byte) i;
        this.frameMetadata = frameMetadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FrameResult) {
            FrameResult frameResult = (FrameResult) obj;
            return this.status == frameResult.status && xd3.j(this.frameMetadata, frameResult.frameMetadata);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.status) * 31;
        ch frameMetadata = this.frameMetadata;
        // Null metadata hashes as 0, so two results with equal status and null metadata hash
        // alike.
        return hashCode + (frameMetadata == null ? 0 : frameMetadata.hashCode());
    }

    @Override
    public final String toString() {
        return "Result3A(status=" + ((Object) ("Status(value=" + ((int) this.status) + ')')) + ", frameMetadata=" + this.frameMetadata + ')';
    }
}
