/*
 * Declares a closeable image with CameraX info, width, height, planes and format.
 */
package unnamed;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

public interface ImageFrame extends AutoCloseable {
  ImageInfo getInfo();

  int getWidth();

  int getHeight();

  ImageProxy.PlaneProxy[] getPlanes();

  int getFormat();
}
