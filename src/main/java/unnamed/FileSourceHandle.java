/*
 * Image source backed by a path on an okio FileSystem, which hands out either the path or one
 * lazily opened buffered reader of it. All mutable state is guarded by lock. source() opens the
 * file on its first call and returns the same BufferedSource on later calls. close() marks the
 * handle closed, then closes that reader and the optional extra resource. Once the handle is
 * closed, file(), source() and their OrNull variants throw IllegalStateException.
 */
package unnamed;

import coil3.decode.ImageSource;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;
import okio.Source;
import java.io.IOException;

public final class FileSourceHandle implements ImageSource {

  public final Path fileHandle;

  public final FileSystem fileSystem;

  /**
   * Optional extra resource that is closed together with the reader; it may be null.
   */
  public final AutoCloseable closeable;

  public final String filePath;

  public final Object lock;

  /**
   * Created on the first source() call and reused afterwards; it stays null if source() is never
   * called.
   */
  public BufferedSource source;

  public boolean closed;

  public FileSourceHandle(Path cacheFile, FileSystem fileSystem, String str, AutoCloseable autoCloseable) {
    this.fileHandle = cacheFile;
    this.fileSystem = fileSystem;
    this.filePath = str;
    this.closeable = autoCloseable;
    this.lock = new Object();
  }

  @Override
  public final Path file() {
    Path cacheFile;
    synchronized (this.lock) {
      if (!this.closed) {
        cacheFile = this.fileHandle;
      } else {
        throw new IllegalStateException("closed");
      }
    }
    return cacheFile;
  }

  @Override
  public final BufferedSource source() {
    BufferedSource bufferedSource;
    synchronized (this.lock) {
      if (this.closed) {
        throw new IllegalStateException("closed");
      }
      bufferedSource = this.source;
      if (bufferedSource == null) {
        Source rawSource;
        try {
          rawSource = this.fileSystem.source(this.fileHandle);
        } catch (IOException e) {
          // Kotlin's okio throws the IOException unchecked; it reaches the caller as it is.
          throw sneakyThrow(e);
        }
        // Cached so that later calls share one reader and its read position.
        return this.source = Okio.buffer(rawSource);
      }
    }
    return bufferedSource;
  }

  // Failures while closing are ignored, runtime exceptions excepted
  @Override
  public final void close() {
    synchronized (this.lock) {
      // The flag is set before anything is closed, so a RuntimeException thrown while closing
      // still leaves the handle unusable.
      this.closed = true;
      BufferedSource bufferedSource = this.source;
      if (bufferedSource != null) {
        try {
          bufferedSource.close();
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception ignored) {
        }
      }
      AutoCloseable autoCloseable = this.closeable;
      if (autoCloseable != null) {
        try {
          ResourceUtils.closeResource(autoCloseable);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Never returns null: it behaves exactly like file(), including the throw after close.
   */
  @Override
  public final Path fileOrNull() {
    return file();
  }

  @Override
  public final BufferedSource sourceOrNull() {
    return source();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  @Override
  public final FileSystem getFileSystem() {
    return this.fileSystem;
  }

  @Override
  public final ImageSource.Metadata getMetadata() {
    return null;
  }
}
