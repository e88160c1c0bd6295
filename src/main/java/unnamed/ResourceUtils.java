/*
 * Static helpers for hash chains, string building, passing a built Format to a TrackOutput, and
 * closing resources. Each hash helper adds one field's hash to a running value and multiplies the
 * sum by the given factor, the step used by the 31-based hashCode methods in this code.
 * closeResource and releaseResource have the same body and rethrow any failure without wrapping
 * it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.compose.ui.text.TextStyle;
import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceUtils {

    /**
     * For example, hash 2, value 0.0f (whose hash is 0) and multiplier 31 give (0+2)*31 = 62.
     */
    public static int hashFloat(int hash, float value, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    /**
     * str must be non-null, since its hashCode is called directly.
     */
    public static int hashString(int hash, String str, int multiplier) {
        return (str.hashCode() + hash) * multiplier;
    }

    public static int hashObject(TextStyle obj, int hash, int multiplier) {
        return (obj.hashCode() + hash) * multiplier;
    }

    /**
     * Appends prefix, value, sep and count in that order, so (3, 5, "v", "/") gives "v3/5".
     */
    public static String concatMixed(int value, int count, String prefix, String sep) {
        return new StringBuilder(prefix).append(value).append(sep).append(count).toString();
    }

    /**
     * Joins the five strings in argument order.
     */
    public static String concatStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Builds the Format from the builder at call time and passes the result to target.format.
     */
    public static void forwardTo(Format.Builder event, TrackOutput target) {
        target.format(event.build());
    }

    public static void closeResource(AutoCloseable resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorService executor = (ExecutorService) resource;
                if (executor != ForkJoinPool.commonPool()) {
                    boolean terminated = executor.isTerminated();
                    if (terminated) return;
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException ie) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            // A null resource matches none of the checks above and ends here at pd5.d().
            pd5.d();
        } catch (Throwable t) {
            // Checked exceptions from close() leave unwrapped through rethrowUnchecked, so callers
            // see the original type even though the method declares none.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Same steps as closeResource under another name.
     */
    public static void releaseResource(AutoCloseable resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorService executor = (ExecutorService) resource;
                if (executor != ForkJoinPool.commonPool()) {
                    boolean terminated = executor.isTerminated();
                    if (terminated) return;
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException ie) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            pd5.d();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so t is thrown as is, checked or not; the
     * RuntimeException return type only lets callers write throw rethrowUnchecked(t) and is never
     * actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
