/*
 * Callback that receives the playback position and duration in milliseconds together with a
 * progress value.
 */
package unnamed;

public interface OnPositionListener {
    void onPosition(long positionMs, long durationMs, float progress);
}
