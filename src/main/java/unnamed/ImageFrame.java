package unnamed;

/**
 * Extends AutoCloseable, so frames can be used in try-with-resources.
 */
public interface ImageFrame extends AutoCloseable {
  ImageInfo getInfo();

  int getWidth();

  int getHeight();

  ImagePlane[] getPlanes();

  int getFormat();
}
