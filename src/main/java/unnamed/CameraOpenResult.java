/*
 * Immutable pair of a CameraDeviceWrapper and a CameraParams, with value-based equals, hashCode
 * and toString so two results compare equal when each field is equal or both are null.
 */
package unnamed;

public final class CameraOpenResult {
  public final CameraDeviceWrapper cameraDeviceWrapper;
  public final CameraParams androidCameraState;

  public CameraOpenResult(CameraDeviceWrapper cameraDeviceWrapper, CameraParams androidCameraState) {
    this.cameraDeviceWrapper = cameraDeviceWrapper;
    this.androidCameraState = androidCameraState;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CameraOpenResult)) {
      return false;
    }
    CameraOpenResult other = (CameraOpenResult) obj;
    if (!Objects2.areEqual(cameraDeviceWrapper, other.cameraDeviceWrapper) ) {
      return false;
    }
    if (!Objects2.areEqual(androidCameraState, other.androidCameraState) ) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 0;
    // Fields are combined with the usual 31 multiplier and null counts as 0, so a result whose two
    // fields are both null hashes to 0, which agrees with equals.
    result = 31 * result + (cameraDeviceWrapper == null ? 0 : cameraDeviceWrapper.hashCode());
    result = 31 * result + (androidCameraState == null ? 0 : androidCameraState.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return "AwaitOpenCameraResult(cameraDeviceWrapper=" + cameraDeviceWrapper + ", androidCameraState=" + androidCameraState + ")";
  }
}
