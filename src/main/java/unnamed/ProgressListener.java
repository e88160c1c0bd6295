/*
 * Listener extension that receives each FrameData once it is ready.
 */
package unnamed;

public interface ProgressListener extends BaseListener {
    void onFrameReady(FrameData frame);
}
