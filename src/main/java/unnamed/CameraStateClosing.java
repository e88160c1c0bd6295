/*
 * Immutable state value carrying an optional nr0 error. Equality compares that error through
 * xd3.j, and the hash uses the error's a field, or 0 when the error is null.
 */
package unnamed;

public final class CameraStateClosing extends xt0 {
    public final nr0 cameraError;

    public CameraStateClosing(nr0 cameraError) {
        this.cameraError = cameraError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null returns false here.
        if (!(other instanceof CameraStateClosing)) {
            return false;
        }
        if (!xd3.j(this.cameraError, ((CameraStateClosing) other).cameraError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        nr0 errorCode = this.cameraError;
        if (errorCode != null) {
            return Integer.hashCode(errorCode.a);
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "CameraStateClosing(cameraErrorCode=" + this.cameraError + ')';
    }
}
